/*
 * Client startup command. A handler exists only for VER_20; any other version returns null, and
 * exec then stops with _C_ERR_SERVER_VER. putParams stores the non-null arguments and always adds
 * a fresh signature and the device code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.as.AsJni;
import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_App_Init extends cmd_Abstract_Base {

	@Override
	public String getCmdDesc() {
		return "客户端初始化";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer vServer) {
		def_App_Init_V20 tHandler = null;
		switch (vServer.getServerVersion()) {
		case AsServer.VER_20:
			tHandler = new def_App_Init_V20();
			break;
		default:
			break;
		}
		return tHandler;
	}

	/**
	 * The returned string is always empty; the values take effect through mParams.
	 */
	public String putParams(String version, String channel, String config_md5,
			String vFrom) {

		if (version != null) {
			mParams.put("version", version);
		}
		if (channel != null) {
			mParams.put("channel", channel);
		}
		if (config_md5 != null) {
			mParams.put("config_md5", config_md5);
		}
		if (vFrom != null) {
			mParams.put("from", vFrom);
		}

		mParams.put("sign", AsJni.TServerGetSigniture(0));
		mParams.put("deviceid", AsJni.GetDeviceCode());

		return "";
	}

}
