/*
 * Traffic search by location code within a city. putParams stores city, type and lcs, each only
 * when non-null, and always returns an empty string. OnCreateHandler gives a V20 handler for
 * VER_20 or null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Trafficinfo_Search_Locationcode extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Trafficinfo_Search_Locationcode_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Trafficinfo_Search_Locationcode_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return null;
	}
	
	public String putParams(String city,String type,String lcs)
	{
		if(city!=null)
			mParams.put("city", city);
		if(type!=null)
			mParams.put("type", type);
		if(lcs!=null)
			mParams.put("lcs", lcs);
		return "";
	}
}
