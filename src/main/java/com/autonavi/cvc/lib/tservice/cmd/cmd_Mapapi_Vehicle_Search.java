/*
 * Searches vehicle-administration offices through three putParams overloads: by city and keywords
 * with paging, by ID, or around a point with a radius. Each overload stores only its non-null
 * arguments in mParams. OnCreateHandler returns a V20 handler for VER_20 and null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Vehicle_Search extends cmd_Abstract_Base {
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Mapapi_Vehicle_Search_V20 rtn = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20: rtn = new def_Mapapi_Vehicle_Search_V20();
		default:
			break;
		}

		return rtn;
	}

	@Override
	public String getCmdDesc() {
		return "交通车辆管理机构查询";
		}

	public String putParams(String city, String keywords, String pageSize,String pageNum) {
		if (city != null) {
			mParams.put("city", city);
		}
		if (keywords != null) {
			mParams.put("keywords", keywords);
		}
		if (pageSize != null) {
			mParams.put("pagesize", pageSize);
		}
		if (pageNum != null) {
			mParams.put("pagenum", pageNum);
		}

		return "";
	}

	/**
	 * Java picks this form by its two arguments; id and city are each stored only when non-null.
	 */
	public String putParams(String id, String city) {
		if (id != null) {
			mParams.put("id", id);
		}
		if (city != null) {
			mParams.put("city", city);
		}
		return "";
	}
	
	/**
	 * The point search renames its inputs: x is stored as longitude, y as latitude and radius as
	 * range, and each is stored only when non-null.
	 */
	public String putParams(String city, String keywords, String x, String y, String radius,
			String pageSize, String pageNum) {
		if (city != null) {
			mParams.put("city", city);
		}
		if (keywords != null) {
			mParams.put("keywords", keywords);
		}
		if (pageSize != null) {
			mParams.put("pagesize", pageSize);
		}
		if (pageNum != null) {
			mParams.put("pagenum", pageNum);
		}
		if (x != null) {
			mParams.put("longitude", x);
		}
		if (y != null) {
			mParams.put("latitude", y);
		}
		if (radius != null) {
			mParams.put("range", radius);
		}
		return "";
	}

}
