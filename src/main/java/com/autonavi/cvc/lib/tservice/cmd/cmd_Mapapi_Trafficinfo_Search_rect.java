/*
 * Traffic search inside a rectangle with corners (x1, y1) and (x2, y2), plus city, level and type,
 * all as strings; a handler exists only for VER_20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Trafficinfo_Search_rect extends cmd_Abstract_Base
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Trafficinfo_Search_rect_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Trafficinfo_Search_rect_V20();
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return null;
	}
	
	/**
	 * The corners are neither ordered nor compared: each non-null string is stored as given, and
	 * the result is always empty.
	 */
	public String putParams(String city,String level,String type,String x1,String y1,String x2,String y2)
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
		if(x2!=null)
		mParams.put("x2", x2);
		if(y2!=null)
		mParams.put("y2", y2);

		return "";
	}
}
