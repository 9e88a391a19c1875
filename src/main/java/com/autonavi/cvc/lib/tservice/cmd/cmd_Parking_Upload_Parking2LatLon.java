/*
 * Uploads the coordinate list of one parking lot. putParams stores the id and the list.
 * _writeAllParams streams the XML header and common params, then <id> and a <latlons> section with
 * one <item> per coordinate, all inside <autoclub><parkings><item>, and returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class cmd_Parking_Upload_Parking2LatLon extends cmd_Abstract_Base_XMLParam {
	/**
	 * Raw list whose elements must each be a TShare_ParkingLatLon, because the writer casts every
	 * element to that type.
	 */
	List	f_item	= null;
	String	f_id	= null;
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) 
	{
		def_Parking_Upload_Parking2Latlon_V20	handler = null;
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Parking_Upload_Parking2Latlon_V20();	break;
		}
		return handler;
	}

	@Override
	protected int _writeAllParams(final OutputStream os, boolean bHeaderOnly)
	{
		ParseHolder	ph = new ParseHolder();
		ph.value = new Integer( 0 );
		
		_str2Stream(os, "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
				"<autoclub>", ph);
		
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		
		_str2Stream(os, "<parkings><item>", ph);
		StringBuilder bd;
		
		// The id is inserted without escaping; if it was never set, String.format writes the text
		// "null".
		_str2Stream(os, String.format("<id>%s</id>", f_id), ph);
		
		//停车场经纬度信息
		_str2Stream(os, "<latlons>", ph);
		// The list is iterated without a null check, so putParams must supply a list. An empty
		// list produces <latlons></latlons>, and three points produce three <item> blocks.
		for (Iterator it = f_item.iterator(); it.hasNext(); ) 
		{
			bd = new StringBuilder();
			XmlHelper.genXML( (TShare_ParkingLatLon)it.next(), bd );
			_str2Stream(os, "<item>", ph);
			_str2Stream(os, bd.toString(), ph);
			_str2Stream(os, "</item>", ph);
		};
		_str2Stream(os, "</latlons>", ph);
		
		_str2Stream(os, "</item></parkings></autoclub>", ph);
		return 1;
	}
	
	@Override
	public String getCmdDesc() {		
		return "停车场经纬度提交";
	}
	
	public String putParams(String id, List item) {
		f_item = item;
		f_id = id;
		return "";
	}

}
