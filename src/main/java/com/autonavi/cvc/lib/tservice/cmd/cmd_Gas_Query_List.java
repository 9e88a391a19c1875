/*
 * Fills the parameters for a gas station search in one of three ways: around a point with an
 * optional range, by name keywords, or inside a latitude/longitude box. Each overload adds its own
 * keys plus the shared optional order_by, pagesize, pagenum and adcode, skipping nulls, and
 * returns an empty string. OnCreateHandler picks the handler by server version, null for any
 * version but VER_20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Gas_Query_List extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "加油站查询";
	}
	
	/**
	 * latitude and longitude are primitives, so they are always sent, for example 39.9 as "39.9";
	 * the Integer options are sent as decimal text only when not null.
	 */
	public String putParams(double latitude, double longitude, Integer range, String orderby, Integer pagesize,
			Integer pagenum, String adcode) {
		// 可选参数
		// latitude(必需参数) 纬度
		// longitude(必需参数) 经度
		// range(可选参数) 搜索范围
		// order_by(可选参数) 排序方式
		// pagesize(可选参数) 每页最大数
		// pagenum(可选参数) 页号

		// 设置参数
		mParams.put("latitude", String.valueOf(latitude));
		mParams.put("longitude", String.valueOf(longitude));

		if (range != null) mParams.put("range", range.toString());
		
		if (orderby != null) mParams.put("order_by", orderby);
		
		if (pagesize != null) mParams.put("pagesize", pagesize.toString());
		
		if (pagenum != null) mParams.put("pagenum", pagenum.toString());
		
		if (adcode != null) mParams.put("adcode", adcode);
		
		return "";
	}

	/**
	 * Search by station name; pagesize and pagenum are already strings here and go out unchanged.
	 */
	public String putParams(String keywords, String orderby, String pagesize, String pagenum, String adcode) {
		// 可选参数
		// keywords：加油站名称
		// order_by(可选参数) 排序方式
		// pagesize(可选参数) 每页最大数
		// pagenum(可选参数) 页号

		if (keywords != null) mParams.put("keywords", keywords);

		if (orderby != null) mParams.put("order_by", orderby);

		if (pagesize != null) mParams.put("pagesize", pagesize);

		if (pagenum != null) mParams.put("pagenum", pagenum);

		if (adcode != null) mParams.put("adcode", adcode);
		
		return "";
	}

	/**
	 * Box search: each corner value is skipped when null, so a partial box is sent as given.
	 */
	public String putParams(String minLat, String minLon, String maxLat, String maxLon, String orderby,
			String pagesize, String pagenum, String adcode) {
		//必要参数  
		//minlat(必需参数) 最小纬度
		//minlon(必需参数) 最小经度
		//maxlat(必需参数) 最大纬度
		//maxlon(必需参数) 最大经度
		//order_by(可选参数) 排序方式
		//pagesize(可选参数) 每页最大数
		//pagenum(可选参数) 页号
		
		if (minLat != null) mParams.put("minlat", minLat);
		
		if (minLon != null) mParams.put("minlon", minLon);
		
		if (maxLat != null) mParams.put("maxlat", maxLat);
		
		if (maxLon != null) mParams.put("maxlon", maxLon);
		
		if (orderby != null) mParams.put("order_by", orderby);
		
		if (pagesize != null) mParams.put("pagesize", pagesize);
		
		if (pagenum != null) mParams.put("pagenum", pagenum);
		
		if (adcode != null) mParams.put("adcode", adcode);
		
		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Gas_Query_List_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Gas_Query_List_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}
}
