/*
 * Builds the parameterless request for the user's cars. putParams adds nothing, and
 * OnCreateHandler returns the VER_20 handler, or null for other server versions.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_User_Cars extends cmd_Abstract_Base {
	public cmd_Archive_User_Cars() {
		super();
	}
	/* 获取用户车辆信息，无参数 */
	public String putParams() {
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Cars_V20();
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
