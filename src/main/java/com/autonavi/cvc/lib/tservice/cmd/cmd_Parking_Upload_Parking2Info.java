/*
 * Uploads only a parking lot's basic information. putParams stores the Parking object, and
 * _writeAllParams streams the XML header and common params, then the genXML output for that object
 * inside <autoclub><parkings><item>, and returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;

import java.io.OutputStream;

public class cmd_Parking_Upload_Parking2Info extends cmd_Abstract_Base_XMLParam
{
	TRet_Parking_Query_List.Parking 	mInfo 	= null;
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) 
	{
		def_Parking_Upload_Parking2Info_V20	handler = null;
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Parking_Upload_Parking2Info_V20();	break;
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
		
		// Adds the number reported by the common-params writer to the running total in ph.
		ph.value = ((Integer) ph.value).intValue() + super._writeCommonParams(os);
		
		_str2Stream(os, "<parkings><item>", ph);
		StringBuilder bd;
		bd = new StringBuilder();
		// genXML appends into the fresh builder, whose text is then streamed as one piece. mInfo
		// is used without a null check, so putParams must have run first.
		XmlHelper.genXML( mInfo, bd );
		_str2Stream(os, bd.toString(), ph);
		_str2Stream(os, "</item></parkings></autoclub>", ph);
		return 1;
	}
	
	@Override
	public String getCmdDesc() {		
		return "停车场基本信息上传";
	}
	
	public String putParams(TRet_Parking_Query_List.Parking info) {
		mInfo = info;
		return "";
	}
}
