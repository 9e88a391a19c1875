/*
 * Traffic search within a circle, given by a centre x1/y1 and a radius, plus city, level and type,
 * all passed as strings; a handler exists only for VER_20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Trafficinfo_Search_circle extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Trafficinfo_Search_circle_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Trafficinfo_Search_circle_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return null;
	}
	
	/**
	 * Each argument is stored only when non-null, with no numeric parsing, so a radius of "500" is
	 * sent exactly as given. Always returns an empty string.
	 */
	public String putParams(String city,String level,String type,String x1,String y1,String radius)

	{
		if(city!=null)
			mParams.put("city", city);
		if(level!=null)
		mParams.put("level", level);
		if(type!=null)
		mParams.put("type", type);
		if(x1!=null)
		mParams.put("x1", x1);
		if(y1!=null)
		mParams.put("y1", y1);
		if(radius!=null)
			mParams.put("radius", radius);

		return "";
	}
}
