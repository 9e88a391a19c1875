/*
 * Builds the parameter set for a nearby POI search around a longitude/latitude point. Callers fill
 * the inherited mParams through one of the putParams overloads, and OnCreateHandler then passes
 * that same map to the V20 handler, so parameters must be put before the handler is created. Each
 * overload writes both coordinates and adds an optional filter only when it carries a value.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Poi_Around2Of2Latlng extends cmd_Mapapi_Poi_
{
	/**
	 * Only a server reporting VER_20 gets a handler; any other version makes this return null.
	 */
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Poi_Around2Of2Latlng_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Poi_Around2Of2Latlng_V20(mParams);
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return "POI周边搜索";
	}
	
	
	/**
	 * Stores the coordinates only; String.valueOf turns 116.4 into "116.4". Always returns an
	 * empty string.
	 */
	public String putParams(double longitude, double latitude)
	{
		mParams.put("longitude", String.valueOf(longitude));
		mParams.put("latitude", String.valueOf(latitude));
		
		return "";
	}
	/**
	 * Null or whitespace-only strings and null numbers are skipped rather than cleared, so a value
	 * already in mParams under those keys stays. isOffset is stored as "true" or "false".
	 */
	public String putParams(double longitude, double latitude, String city, 
			Boolean isOffset, String category, String keyword, Integer range, Integer pageSize, Integer pageNum)
	{
		mParams.put("longitude", String.valueOf(longitude));
		mParams.put("latitude", String.valueOf(latitude));
		
		if(city != null && city.trim().length() != 0){
			mParams.put("city", city);
		}
		if (isOffset != null) {
			mParams.put("is_offset", isOffset.toString());
		}
		if(category != null && category.trim().length() != 0){
			mParams.put("category", category);
		}
		if(keyword != null && keyword.trim().length() != 0){
			mParams.put("keyword", keyword);
		}
		if(range != null){
			mParams.put("range", String.valueOf(range));
		}
		if(pageSize != null){
			mParams.put("pagesize", String.valueOf(pageSize));
		}
		if(pageNum != null){
			mParams.put("pagenum", String.valueOf(pageNum));
		}
		
		return "";
	}
	public String putParams(double longitude, double latitude, String city, 
			Boolean isOffset, String category, String keyword, Integer range, Integer pageSize, Integer pageNum, String dataType)
	{
		mParams.put("longitude", String.valueOf(longitude));
		mParams.put("latitude", String.valueOf(latitude));
		
		if(city != null && city.trim().length() != 0){
			mParams.put("city", city);
		}
		if (isOffset != null) {
			mParams.put("is_offset", isOffset.toString());
		}
		if(category != null && category.trim().length() != 0){
			mParams.put("category", category);
		}
		if(keyword != null && keyword.trim().length() != 0){
			mParams.put("keyword", keyword);
		}
		if(range != null){
			mParams.put("range", String.valueOf(range));
		}
		if(pageSize != null){
			mParams.put("pagesize", String.valueOf(pageSize));
		}
		if(pageNum != null){
			mParams.put("pagenum", String.valueOf(pageNum));
		}
		// Unlike the text filters above, dataType is only null-checked, so a blank string is still
		// sent.
		if(dataType != null){
			mParams.put("data_type", dataType);
		}
		return "";
	}
}
