/*
 * Builds the XML body that submits a star rating, with an optional description, for one gas
 * station and picks the V20 response handler. putParams stores the values, and _writeAllParams
 * writes them inside gases/item after the common parameters.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;

public class cmd_Gas_Upload_Gas2Star extends cmd_Abstract_Base_XMLParam {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Gas_Upload_Gas2Star_V20();
			break;
		default:

		}
		return r;
	}

	@Override
	protected int _writeAllParams(OutputStream os, boolean isMakeSign) {
		ParseHolder ph = new ParseHolder();
		ph.value = 0;
		// head
		_str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", ph);
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		_str2Stream(os, "<gases><item>", ph);

		// set params
		_str2Stream(os, String.format("<id>%s</id>", f_id), ph);
		// f_star is a primitive defaulting to 0, so a star element is always sent, e.g. star 0 if
		// putParams never set it.
		_str2Stream(os, String.format("<star>%d</star>", f_star), ph);
		if (f_star_desc != null)
			_str2Stream(os, String.format("<star_desc>%s</star_desc>", f_star_desc), ph);

		// foot
		_str2Stream(os, "</item></gases></autoclub>", ph);

		return 1;
	}

	@Override
	public String getCmdDesc() {
		return "上传加油站评价";
	}

	/**
	 * Leaves f_star_desc untouched, so a description from an earlier call is still sent.
	 */
	public String putParams(String id, int star) {
		this.f_id = id;
		this.f_star = star;
		return "";
	}

	/**
	 * A null desc keeps any previous description instead of clearing it.
	 */
	public String putParams(String id, int star, String desc) {
		this.f_id = id;
		this.f_star = star;
		if (desc != null)
			this.f_star_desc = XmlHelper.XmlTranscoding(desc);
		return "";
	}

	String f_id = null;
	int f_star;
	String f_star_desc = null;
}
