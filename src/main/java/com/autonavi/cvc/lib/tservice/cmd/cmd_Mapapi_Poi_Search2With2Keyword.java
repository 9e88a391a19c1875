/*
 * Prepares a keyword POI search. The three shorter putParams overloads forward to the six-argument
 * one, passing null for every value they lack. OnCreateHandler then hands the filled mParams to
 * the V20 handler, or returns null for other versions.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Poi_Search2With2Keyword extends cmd_Mapapi_Poi_
{
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server)
	{
		def_Mapapi_Poi_Search2With2Keyword_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Poi_Search2With2Keyword_V20(mParams);
		default: break;
		}
		return rtn;
	}
	
	@Override
	public String getCmdDesc() { 
		return "网络请求命令--POI关键字搜索";
	}
	
	public String putParams(String keyword)
	{
		return putParams(keyword,null,null,null,null, null);
	}
	public String putParams(String keyword, String city)
	{
		return putParams(keyword,city,null,null,null, null);
	}
	
	public String putParams(String keyword, String city, Integer pageSize)
	{
		return putParams(keyword,city,pageSize,null,null, null);
	}
	
	/**
	 * Keyword is the one required value: if it is null or whitespace-only, the method returns
	 * "keyword missing" before anything is stored. City is skipped when blank, but dataType and
	 * category are skipped only when null, so "" is still sent. Returns an empty string on
	 * success.
	 */
	public String putParams(String keyword, String city, Integer pageSize, Integer pageNum, String dataType, String category)
	{
		if(keyword == null || keyword.trim().length() == 0){
			return "keyword missing";
		}
		
		mParams.put("keyword", keyword);
		
		if(city != null && city.trim().length() != 0){
			mParams.put("city", city);
		}
		if(pageSize != null){
			mParams.put("pagesize", String.valueOf(pageSize));
		}
		if(pageNum!= null){
			mParams.put("pagenum", String.valueOf(pageNum));
		}
		if(dataType != null){
			mParams.put("data_type", dataType);
		}
		if(category != null){
			mParams.put("category", category);
		}
		
		return "";
	}
	
}
