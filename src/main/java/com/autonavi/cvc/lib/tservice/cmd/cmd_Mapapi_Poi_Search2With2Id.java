/*
 * Collects an ID, data type and city for an ID-based POI search and hands the inherited mParams to
 * the V20 handler, which is created only for VER_20 servers.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Poi_Search2With2Id extends cmd_Mapapi_Poi_
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Poi_Search2With2Id_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Poi_Search2With2Id_V20(mParams);
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return "POI搜索 —— ID搜索";
	}
	
	
	/**
	 * Each value is only null-checked, so empty strings are stored; no argument is required and
	 * the result is always empty.
	 */
	public String putParams(String id, String dataType, String city )
	{
		if(id != null){
			mParams.put("id", id);
		}
		if(dataType != null){
			mParams.put("data_type", dataType);
		}
		if(city != null){
			mParams.put("city", city);
		}
		return "";
	}
	
}
