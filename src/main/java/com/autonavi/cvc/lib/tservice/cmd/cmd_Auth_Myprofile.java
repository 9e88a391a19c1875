/*
 * Builds the parameterless request for the user's profile. putParams adds nothing, and
 * OnCreateHandler returns the VER_20 handler, or null for other versions.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Myprofile extends cmd_Abstract_Base {
	public cmd_Auth_Myprofile() {
		super();
	}
	/* 获取用户信息，无参数 */
	public String putParams() {
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Myprofile_V20();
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
