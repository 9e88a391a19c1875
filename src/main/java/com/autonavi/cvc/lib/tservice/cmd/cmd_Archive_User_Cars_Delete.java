/*
 * Builds the request that deletes one user car by its numeric ID. A handler exists for VER_20
 * only.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_User_Cars_Delete extends cmd_Abstract_Base {
	public cmd_Archive_User_Cars_Delete() {
		super();
	}
	/* 删除用户车辆信息
	* @param car int：车辆ID */
	public String putParams(int car) {
		// The int is turned into its decimal text, so 42 becomes "42". A primitive cannot be null,
		// so this key is always set.
		mParams.put("car", String.valueOf(car));
		return "";
	}
	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Cars_Delete_V20();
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
