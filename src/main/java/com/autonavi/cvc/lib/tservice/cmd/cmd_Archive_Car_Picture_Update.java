/*
 * Builds the request that updates a car picture's ID, car, name, description and picture data.
 * putParams copies all five arguments into mParams, and OnCreateHandler maps VER_20 to its
 * handler.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_Car_Picture_Update extends cmd_Abstract_Base {
	public cmd_Archive_Car_Picture_Update() {
		super();
	}
	/* 修改用户车辆信息
	* @param car string：车辆ID
	* @param pic string：图片ID
	* @param name string：名称
	* @param desc string：描述
	* @param picture string：图片源数据 */
	public String putParams(String car, String pic, String name, String desc, String picture) {
		// There is no null check here: put is called once for each of the five arguments, whatever
		// their values.
		mParams.put("pic", pic);
		mParams.put("car", car);
		mParams.put("name", name);
		mParams.put("desc", desc);
		mParams.put("picture", picture);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		// Any server version other than VER_20 yields null.
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Car_Picture_Update_V20();
			break;
		default:
			ret = null;
		}
		return ret;
	}

	public String getCmdDesc() {
		// This is one of the few commands here whose getCmdDesc returns text rather than null.
		String desc = "修改用户车辆信息";
		return desc;
	}
}
