/*
 * POI category query that takes no parameters: putParams stores nothing and returns an empty
 * string, and OnCreateHandler builds a V20 handler only for VER_20 servers.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Poi_Category extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Poi_Category_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Poi_Category_V20();
		default: break;			
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return "网络请求命令--POI类别查询";
	}
	
	public String putParams()
	{
		return "";
		
	}
}
