/*
 * Builds the request that uploads the user's current position. Each of the seven location and
 * device values is added under its own key only when non-null, and OnCreateHandler returns the
 * VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_User_Location_Add extends cmd_Abstract_Base {
	public cmd_Archive_User_Location_Add() {
		super();
	}
	/* 上传用户位置信息，为空的参数不传
	* @param longitude string：经度
	* @param latitude string：纬度
	* @param speed string：速度
	* @param direct string：设备偏角
	* @param accuracy string：精度
	* @param is_mars string：是否加偏
	* @param from string：终端类型 */
	public String putParams(String longitude, String latitude, String speed, String direct, String accuracy, String is_mars, String from) {
		// Coordinates, speed, heading and accuracy stay strings with no parsing or range check
		// here. For example, a longitude of "116.39" is stored exactly as passed.
		if (longitude!=null) mParams.put("longitude", longitude);
		if (latitude!=null) mParams.put("latitude", latitude);
		if (speed!=null) mParams.put("speed", speed);
		if (direct!=null) mParams.put("direct", direct);
		if (accuracy!=null) mParams.put("accuracy", accuracy);
		// is_mars is also passed through as text, and this method does not interpret it.
		if (is_mars!=null) mParams.put("is_mars", is_mars);
		if (from!=null) mParams.put("from", from);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Location_Add_V20();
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
