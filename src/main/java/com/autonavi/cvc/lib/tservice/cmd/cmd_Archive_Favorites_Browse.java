/*
 * Builds the paged query for map favorites. Each of the seven filter and paging values is copied
 * into mParams under its own key only when non-null, and OnCreateHandler returns the VER_20
 * handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_Favorites_Browse extends cmd_Abstract_Base {
	public cmd_Archive_Favorites_Browse() {
		super();
	}
	/* 获取收藏夹数据，为空的参数不传
	* @param uuid string：设备唯一识别号
	* @param id string：地图收藏夹表ID
	* @param type string：地图POI类型
	* @param use string：POI使用方式
	* @param pagesize string：每页个数
	* @param pagenum string：页码
	* @param from string：终端类型 */
	public String putParams(String uuid, String id, String type, String use, String pagesize, String pagenum, String from) {
		if (id!=null) mParams.put("id", id);
		if (uuid!=null) mParams.put("uuid", uuid);
		if (type!=null) mParams.put("type", type);
		if (use!=null) mParams.put("use", use);
		// Page size and page number stay strings. For example, "20" and "1" are stored unchanged,
		// with no numeric or range check here.
		if (pagesize!=null) mParams.put("pagesize", pagesize);
		if (pagenum!=null) mParams.put("pagenum", pagenum);
		if (from!=null) mParams.put("from", from);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Favorites_Browse_V20();
			break;
		default:
			ret = null;
		}
		return ret;
	}

	/**
	 * No description text is supplied, so getCmdDesc returns null.
	 */
	public String getCmdDesc() {
		String desc = null;
		return desc;
	}
}
