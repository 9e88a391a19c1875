/*
 * Builds the XML body for a combined gas-station upload and picks the V20 response handler. A
 * putParams overload stores the parts first, then _writeAllParams writes the XML header and
 * autoclub root, the base class's common parameters, and one gases/item holding id, info,
 * coordinates, prices, state, star and comment. Coordinates, prices, state and star are skipped
 * when null, and the comment is skipped when empty. Comment and star description go through
 * XmlHelper.XmlTranscoding when stored, while id is written as given.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_GasInfo;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_GasState;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;
import java.util.List;

/**
 * 加油站所有信息综合上传
 */

public class cmd_Gas_Upload_Gas extends cmd_Abstract_Base_XMLParam {

	/**
	 * Only VER_20 gets a handler; any other server version returns null, so callers must check the
	 * result.
	 */
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Gases_Upload_Gases_V20();
			break;
		default:

		}
		return r;
	}

	@Override
	protected int _writeAllParams(OutputStream os, boolean isMakeSign) {
		// Every _str2Stream call shares ph as a running tally, and the common-parameter result is
		// added to it, yet the method returns 1 whatever the tally ends at.
		ParseHolder ph = new ParseHolder();
		ph.value = 0;
		// head
		_str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", ph);
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		_str2Stream(os, "<gases><item>", ph);

		// set params
		_str2Stream(os, String.format("<id>%s</id>", id), ph);
		// Info Block
		_str2Stream(os, "<info>", ph);
		StringBuilder sb = new StringBuilder();
		XmlHelper.genXML(mInfo, sb);
		_str2Stream(os, sb.toString(), ph);
		_str2Stream(os, "</info>", ph);

		// A null list drops the latlons element, while an empty list still writes an empty one;
		// elements are cast without a check, so a non-TShare_GasLatLon item fails inside the loop.
		if (f_item != null) {
			_str2Stream(os, "<latlons>", ph);
			for (TShare_GasLatLon item : (List<TShare_GasLatLon>) f_item) {
				sb = new StringBuilder();
				XmlHelper.genXML(item, sb);
				_str2Stream(os, "<item>", ph);
				_str2Stream(os, sb.toString(), ph);
				_str2Stream(os, "</item>", ph);
			}
			_str2Stream(os, "</latlons>", ph);
		}

		if (mPrice != null) {
			_str2Stream(os, "<prices>", ph);
			for (TShare_GasPrice item : (List<TShare_GasPrice>) mPrice) {
				sb = new StringBuilder();
				XmlHelper.genXML(item, sb);
				_str2Stream(os, "<item>", ph);
				_str2Stream(os, sb.toString(), ph);
				_str2Stream(os, "</item>", ph);
			}
			_str2Stream(os, "</prices>", ph);
		}

		// State Block
		if (mState != null) {
			// State XML goes into the item with no wrapper tag added here, unlike the info block.
			sb = new StringBuilder();
			XmlHelper.genXML(mState, sb);
			_str2Stream(os, sb.toString(), ph);
		}

		// A star description is only sent with a star, so a description with a null star is
		// dropped.
		if (f_star != null) {
			_str2Stream(os, String.format("<star>%d</star>", f_star), ph);
			if (f_star_desc != null) {
				_str2Stream(os, String.format("<star_desc>%s</star_desc>", f_star_desc), ph);
			}
		}

		// f_comment starts null and is dereferenced here, so putParams must run before writing.
		if (!f_comment.equals("")) {
			_str2Stream(os, "<comments><item>", ph);
			_str2Stream(os, String.format("<comment>%s</comment>", f_comment), ph);
			_str2Stream(os, "</item></comments>", ph);
		}

		// foot
		_str2Stream(os, "</item></gases></autoclub>", ph);

		return 1;
	}

	@Override
	public String getCmdDesc() {
		return "停车场综合上传";
	}

	/**
	 * Stores the references as given and leaves f_star_desc untouched, so a description from an
	 * earlier eight-argument call is still sent.
	 */
	public String putParams(String id, TShare_GasInfo mInfo, List mLatLon, List mPrice, TShare_GasState.State mState,
			Integer star, String comment) {
		this.id = id;
		this.mInfo = mInfo;
		this.f_item = mLatLon;
		this.mPrice = mPrice;
		this.mState = mState;
		this.f_star = star;
		this.f_comment = XmlHelper.XmlTranscoding(comment);
		return "";
	}

	public String putParams(String id, TShare_GasInfo mInfo, List mLatLon, List mPrice, TShare_GasState.State mState,
			Integer star, String comment, String star_desc) {
		this.id = id;
		this.mInfo = mInfo;
		this.f_item = mLatLon;
		this.mPrice = mPrice;
		this.mState = mState;
		this.f_star = star;
		this.f_comment = XmlHelper.XmlTranscoding(comment);
		// A null star_desc keeps the previous description rather than clearing it.
		if (star_desc != null) {
			this.f_star_desc = XmlHelper.XmlTranscoding(star_desc);
		}
		return "";
	}

	String id = "";
	TShare_GasInfo mInfo = null;
	List f_item = null;
	List mPrice = null;
	TShare_GasState.State mState = null;
	String f_comment = null;
	Integer f_star;
	String f_star_desc = null;

}
