/*
 * Uploads the state of one parking lot. putParams stores a TShare_ParkingState object.
 * _writeAllParams streams the XML header and common params, then the genXML output for that object
 * inside <autoclub><parkings><item>, and returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingState;

import java.io.OutputStream;

public class cmd_Parking_Upload_Parking2State extends cmd_Abstract_Base_XMLParam
{
	TShare_ParkingState		mState	= null;
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) 
	{
		def_Parking_Upload_Parking2State_V20	handler = null;
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Parking_Upload_Parking2State_V20();	break;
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
		bd = new StringBuilder();
		// mState goes to genXML without a null check, so putParams must have run before the write.
		XmlHelper.genXML( mState, bd );
		_str2Stream(os, bd.toString(), ph);  
		_str2Stream(os, "</item></parkings></autoclub>", ph);
		return 1;
	}
	
	@Override
	public String getCmdDesc() {		
		return "停车场状态提交";
	}
	
	public String putParams(TShare_ParkingState state) {
		mState = state;
		return "";
	}
}
