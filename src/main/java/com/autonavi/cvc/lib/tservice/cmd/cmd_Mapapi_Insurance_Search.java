/*
 * Requests insurance company search results, filling mParams from one of three overloads: by id
 * and city, by keyword with paging, or by keyword near a point within a range. Each overload only
 * puts non-null arguments, so a null leaves any earlier value for that key in place.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 保险公司查询
 */

public class cmd_Mapapi_Insurance_Search extends cmd_Abstract_Base {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Mapapi_Insurance_Search_V20();
			break;
		default:

		}
		return r;
	}

	@Override
	public String getCmdDesc() {
		return "保险公司查询";
	}

	public String putParams(String id, String city) {
		if (id != null)
			mParams.put("id", id);

		if (city != null)
			mParams.put("city", city);

		return "";
	}

	public String putParams(String city, String keywords, String pagesize, String pagenum) {
		if (city != null)
			mParams.put("city", city);
		if (keywords != null)
			mParams.put("keywords", keywords);
		if (pagesize != null)
			mParams.put("pagesize", pagesize);
		if (pagenum != null)
			mParams.put("pagenum", pagenum);

		return "";
	}

	/**
	 * The keyword overload plus longitude, latitude and range, each added only when non-null.
	 */
	public String putParams(String city, String keywords, String longitude, String latitude, String range,
			String pagesize, String pagenum) {
		if (city != null)
			mParams.put("city", city);
		if (keywords != null)
			mParams.put("keywords", keywords);
		if (pagesize != null)
			mParams.put("pagesize", pagesize);
		if (pagenum != null)
			mParams.put("pagenum", pagenum);
		if (longitude != null)
			mParams.put("longitude", longitude);
		if (latitude != null)
			mParams.put("latitude", latitude);
		if (range != null)
			mParams.put("range", range);

		return "";
	}
}
