/*
 * Builds the request that uploads a location share. Device ID, target type, coordinates and
 * terminal type are each added only when non-null, and OnCreateHandler returns the VER_20 handler
 * or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_User_Location_Sharing extends cmd_Abstract_Base {
	public cmd_Archive_User_Location_Sharing() {
		super();
	}
	/* 上传用户位置分享，为空的参数不传
	* @param uuid string：设备唯一识别号
	* @param type string：分享目标类别
	* @param longitude string：经度
	* @param latitude string：纬度
	* @param from string：终端类型 */
	public String putParams(String uuid, String type, String longitude, String latitude, String from) {
		// Any subset may be null. For example, passing only longitude and latitude adds just those
		// two keys.
		if (uuid!=null) mParams.put("uuid", uuid);
		if (type!=null) mParams.put("type", type);
		if (longitude!=null) mParams.put("longitude", longitude);
		if (latitude!=null) mParams.put("latitude", latitude);
		if (from!=null) mParams.put("from", from);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		// Only VER_20 produces a handler, and other versions return null.
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Location_Sharing_V20();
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
