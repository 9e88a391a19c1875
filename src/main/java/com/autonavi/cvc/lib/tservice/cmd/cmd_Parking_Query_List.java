/*
 * Builds the request parameters for a parking-lot list search, which can be filled by centre
 * point, by map bounds, by keywords or by lot id. Each putParams overload writes only its non-null
 * arguments into the inherited mParams map under fixed keys and returns an empty string.
 * OnCreateHandler picks the response handler for the server version. Nothing here clears mParams,
 * so calling two overloads on one command object leaves the keys of both in the map.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Parking_Query_List  extends cmd_Abstract_Base
{
	@Override
	public String getCmdDesc() {		
		return "停车场查询";
	}
	
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Query_List_V20	handler = null;
		// Only VER_20 gets a handler; any other version leaves handler null, and null is what the
		// method returns.
		switch(server.getServerVersion()){
		case AsServer.VER_20:	handler	= new def_Parking_Query_List_V20();	break;
		}
		return handler;
	}
	
	
	/**
	 * 按中心点和范围搜索停车场
	 * latitude		纬度
	 * longitude	经度
	 * range		范围
	 * order_by		排序方式
	 * pagesize		每页行数
	 * pagenum		第多少页
	 */
	public String putParams(double latitude, double longitude, Integer range, String order_by, Integer pagesize, Integer pagenum, String adcode) {
		// Latitude and longitude are primitives, so they are always written, e.g. 39.9 becomes
		// "39.9"; the boxed arguments that follow are optional and skipped when null.
		mParams.put("latitude", String.valueOf(latitude));
		mParams.put("longitude", String.valueOf(longitude));
		if (range != null)
			mParams.put("range", range.toString());
		if (order_by != null)
			mParams.put("order_by", order_by);
		if (pagesize != null)
			mParams.put("pagesize", pagesize.toString());
		if (pagenum != null)
			mParams.put("pagenum", pagenum.toString());
		if (adcode != null)
			mParams.put("adcode", adcode);

		// The method always returns "" because no argument is checked here.
		return "";
	}
	
	
	/**
	 * 按地图范围搜索停车场
	 * @param minlat	最小纬度
	 * @param minlon	最小经度
	 * @param maxlat	最大纬度
	 * @param maxlon	最大经度
	 * @param order_by	排序方式
	 * @param pagesize	每页行数
	 * @param pagenum	第多少页
	 */
	public String putParams(String minlat, String minlon, String maxlat, String maxlon, String order_by, String pagesize, String pagenum, String adcode) {
		// The bounds are passed through as strings with no parsing or range check, so the caller
		// decides their number format.
		if (minlat != null)
			mParams.put("minlat", minlat);
		if (minlon != null)
			mParams.put("minlon", minlon);
		if (maxlat != null)
			mParams.put("maxlat", maxlat);
		if (maxlon != null)
			mParams.put("maxlon", maxlon);
		if (order_by != null)
			mParams.put("order_by", order_by);
		if (pagesize != null)
			mParams.put("pagesize", pagesize);
		if (pagenum != null)
			mParams.put("pagenum", pagenum);
		if (adcode != null)
			mParams.put("adcode", adcode);
		return "";
	}
	
	/**
	 * This overload searches by keywords and takes paging values as ready-made strings, unlike the
	 * Integer paging in the centre-point overload.
	 */
	public String putParams(String keywords, String order_by, String pagesize, String pagenum, String adcode) {
		if (keywords != null)
			mParams.put("keywords", keywords);
		if (order_by != null)
			mParams.put("order_by", order_by);
		if (pagesize != null)
			mParams.put("pagesize", pagesize);
		if (pagenum != null)
			mParams.put("pagenum", pagenum);
		if (adcode != null)
			mParams.put("adcode", adcode);
		return "";
	}
	
	/**
	 * 按停车场id查询停车场
	 * id  停车场id
	 */
	public String putParams(String id, String adcode) {
		// Only the non-null values of id and adcode are added, so calling with both null adds
		// nothing.
		if(id != null)
			mParams.put("id", id);
		if(adcode != null)
			mParams.put("adcode", adcode);
		return "";
	}
}
