/*
 * Sends a parking price correction as an XML body rather than as key/value parameters. putParams
 * keeps the parking ID and the price list in fields, and _writeAllParams later streams them, so
 * putParams must run first.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingPrice;

import java.io.OutputStream;
import java.util.List;

public class cmd_Parking_Modify extends cmd_Abstract_Base_XMLParam {
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Modify_V20 h = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			h = new def_Parking_Modify_V20();
		default:
			break;
		}
		return h;
	}

	/**
	 * Expected to hold TShare_ParkingPrice items, since it is cast to that element type when
	 * written.
	 */
	List mPrice = null;
	String f_id = null;

	@Override
	protected int _writeAllParams(OutputStream output, boolean httpAsServer) {
		// One offset holder is threaded through every _str2Stream call, and the value returned by
		// _writeCommonParams is added to it so that the count continues after the common block.
		ParseHolder offset = new ParseHolder();

		offset.value = new Integer(0);

		_str2Stream(output, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", offset);
		offset.value = ((Integer) offset.value).intValue() + super._writeCommonParams(output);

		// The body is laid out as <autoclub>, the common params, then
		// <parkings><item><id>…</id><prices> with one <item> per price. Because f_id is formatted
		// with %s, a null ID prints as "null".
		_str2Stream(output, "<parkings><item>", offset);
		_str2Stream(output, String.format("<id>%s</id>", f_id), offset);
		_str2Stream(output, "<prices>", offset);
		// mPrice must be non-null here, because the enhanced for loop throws NullPointerException
		// on a null list. Each price is rendered by XmlHelper.genXML into a fresh StringBuilder.
		for (TShare_ParkingPrice price : (List<TShare_ParkingPrice>) mPrice) {
			StringBuilder grp = new StringBuilder();
			XmlHelper.genXML(price, grp);
			_str2Stream(output, "<item>", offset);
			_str2Stream(output, grp.toString(), offset);
			_str2Stream(output, "</item>", offset);
		}

		_str2Stream(output, "</prices>", offset);
		_str2Stream(output, "</item></parkings></autoclub>", offset);
		// Returns 1 regardless of what was written.
		return 1;
	}

	@Override
	public String getCmdDesc() {
		return "停车场价格纠错";
	}

	public String putParams(String id, List Price) {
		mPrice = Price;
		f_id = id;
		return "";
	}
}
