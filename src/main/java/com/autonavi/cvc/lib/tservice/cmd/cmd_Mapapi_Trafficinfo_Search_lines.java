/*
 * Traffic search for named lines in a city, with the type and a fuzzy flag passed as strings; a
 * V20 handler is built only for VER_20 servers.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Trafficinfo_Search_lines extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Trafficinfo_Search_lines_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Trafficinfo_Search_lines_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return null;
	}
	
	/**
	 * Null arguments are skipped rather than removed, so a value left in mParams by an earlier
	 * call on the same command stays. Returns an empty string.
	 */
	public String putParams(String city,String type,String name,String fuzzy)
	{
		if(city!=null)
			mParams.put("city", city);
		if(type!=null)
		mParams.put("type", type);
		if(name!=null)
		mParams.put("name", name);
		if(fuzzy!=null)
		mParams.put("fuzzy", fuzzy);
	
		return "";
	}
}
