/*
 * Traffic city-list command with no parameters: putParams does nothing, getCmdDesc returns null,
 * and a V20 handler is built only for VER_20 servers.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Trafficinfo_Citylist extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Trafficinfo_Citylist_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Trafficinfo_Citylist_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return null;
	}
	
	public void putParams()

	{
	
	}
}
