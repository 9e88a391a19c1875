/*
 * Builds the request that fetches a shared location. The constructor records the sharing ID in a
 * static field, putParams sets the terminal type, and OnCreateHandler returns the VER_20 handler
 * or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_Pickup_Sharing_Location extends cmd_Abstract_Base {
	// 位置共享用的 ID
	public static String sharing_object_id;
	
	public cmd_Archive_Pickup_Sharing_Location(String sharing_id) {
		super();
        // The field is static, so each new instance overwrites the ID for every other instance and
        // for any reader of the class field.
        sharing_object_id = sharing_id;
	}
	/* 提取位置分享
	* @param from string：终端类型 */
	public String putParams(String from) {
		mParams.put("from", from);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Pickup_Sharing_Location_V20();
			break;
		default:
			ret = null;
		}
		return ret;
	}

	public String getCmdDesc() {
		String desc = "提取位置分享";
		return desc;
	}
}
