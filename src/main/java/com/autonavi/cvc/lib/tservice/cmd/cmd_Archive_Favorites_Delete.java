/*
 * Builds the request that deletes one map favorite by table ID. It adds "id" and the terminal type
 * "from" only when non-null, and returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_Favorites_Delete extends cmd_Abstract_Base {
	public cmd_Archive_Favorites_Delete() {
		super();
	}
	/* 删除指定收藏夹数据，为空的参数不传
	* @param id string：地图收藏夹表ID
	* @param from string：终端类型 */
	public String putParams(String id, String from) {
		// If id is null no "id" key is added, yet the request object is still built.
		if (id!=null) mParams.put("id", id);
		if (from!=null) mParams.put("from", from);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Favorites_Delete_V20();
			break;
		default:
			ret = null;
		}
		return ret;
	}

	public String getCmdDesc() {
		String desc = null;
		return desc;
	}
}
