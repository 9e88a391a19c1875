/*
 * Sends a gas station price correction as an XML request body instead of key-value parameters.
 * putParams only stores the station ID and the price list in fields, so it must run before
 * _writeAllParams. That method writes the XML header, then the base class's common parameters,
 * then one gases item holding the ID and a prices element with one item per price, each serialized
 * by XmlHelper.genXML.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.OutputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class cmd_Gas_Modify extends cmd_Abstract_Base_XMLParam {

	@Override
	protected int _writeAllParams(OutputStream stream, boolean isDumpContent) {
		ParseHolder offset = new ParseHolder();
		// offset starts at zero and goes through every _str2Stream call; _writeCommonParams is not
		// given it, so that method's return value is added to it directly.
		offset.value = Integer.valueOf(0);
	
		_str2Stream(stream, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><autoclub>", offset);
	
		offset.value = ((Integer) offset.value).intValue() + super._writeCommonParams(stream);
		
		_str2Stream(stream, "<gases><item>", offset);
		// A null id is formatted as the text null.
		_str2Stream(stream, String.format("<id>%s</id>", f_id), offset);
		_str2Stream(stream, "<prices>", offset);
		
		// The prices are optional: a null or empty list gives an empty prices element.
		Iterator<TShare_GasPrice> iter = mPrice == null ? Collections.<TShare_GasPrice>emptyList().iterator() : ((List<TShare_GasPrice>)mPrice).iterator();
		// Each element must be a TShare_GasPrice because the raw list is cast; a fresh
		// StringBuilder per price keeps one price's XML from running into the next.
		while(iter.hasNext()) {
			TShare_GasPrice tmp = iter.next();
			StringBuilder descp = new StringBuilder();
			XmlHelper.genXML(tmp, descp);
			_str2Stream(stream, "<item>", offset);
			_str2Stream(stream, descp.toString(), offset);
			_str2Stream(stream, "</item>", offset);
		}
		
		_str2Stream(stream, "</prices>", offset);
		_str2Stream(stream, "</item></gases></autoclub>", offset);
		return 1;
	}

	List mPrice = null;
	String f_id = null;
	
	@Override
	public String getCmdDesc() {
		return "加油站价格纠错";
	}

	public String putParams(String id, List prices) {
		// 必要参数
		// POST: id 加油站ID
		// POST: prices(可选参数)
		
		//设置参数
		f_id = id;
		mPrice = prices;
		
		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Gas_Modify_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Gas_Modify_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}

}
