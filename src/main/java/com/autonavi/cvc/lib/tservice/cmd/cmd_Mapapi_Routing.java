/*
 * Routing request between two endpoints, each given either as x/y coordinates or as a POI string,
 * which yields four putParams overloads. The constructor sets the output parameter to "bin" before
 * any parameters are added. OnCreateHandler returns a V20 handler for VER_20 and null for any
 * other version.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Routing extends cmd_Abstract_Base
{
	public cmd_Mapapi_Routing(){
		setParamOut("bin");
	}
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Routing_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Routing_V20();
		default:
			break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return "计算路径";
	}
	
	/**
	 * All four coordinates are stored without checks; the method always returns an empty string.
	 */
	public String putParams(double fromX, double fromY, double toX, double toY)
	{		
		mParams.put("fromX", String.valueOf(fromX));
		mParams.put("fromY", String.valueOf(fromY));
		mParams.put("toX", String.valueOf(toX));
		mParams.put("toY", String.valueOf(toY));
		
		return "";
	}
	
	/**
	 * The POI end is validated first, so a blank toPOI leaves mParams untouched and returns "topoi
	 * missing".
	 */
	public String putParams(double fromX, double fromY, String toPOI)
	{		
		if(toPOI == null || toPOI.trim().equals("")){
			return "topoi missing";
		}

		mParams.put("fromX", String.valueOf(fromX));
		mParams.put("fromY", String.valueOf(fromY));
		mParams.put("toPOI", toPOI);
		
		return "";
	}
	
	/**
	 * A blank fromPOI also returns "topoi missing", and no coordinates are stored.
	 */
	public String putParams(String fromPOI, double toX, double toY)
	{		
		if(fromPOI == null || fromPOI.trim().equals("")){
			return "topoi missing";
		}

		mParams.put("fromPOI", fromPOI);
		mParams.put("toX", String.valueOf(toX));
		mParams.put("toY", String.valueOf(toY));
		
		return "";
	}
	
	
	/**
	 * Both endpoints are checked before either is put, so if toPOI fails, fromPOI is not stored
	 * either.
	 */
	public String putParams(String fromPOI, String toPOI)
	{		
		if(fromPOI == null || fromPOI.trim().equals("")){
			return "topoi missing";
		}
		if(toPOI == null || toPOI.trim().equals("")){
			return "topoi missing";
		}

		mParams.put("fromPOI", fromPOI);
		mParams.put("toPOI", toPOI);
		
		return "";
	}
}
