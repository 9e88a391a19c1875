/*
 * Traffic city-roads command keyed by an area code. It has no description, so getCmdDesc returns
 * null, and a handler is built only for VER_20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Trafficinfo_CityRoads extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Trafficinfo_CityRoads_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Trafficinfo_CityRoads_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return null;
	}
	
	/**
	 * Returns void rather than a status string; a null adcode is simply not stored.
	 */
	public void putParams(String adcode)
	{
			
		 	if(adcode!=null)
			mParams.put("adcode", adcode);
		
	
	}
}
