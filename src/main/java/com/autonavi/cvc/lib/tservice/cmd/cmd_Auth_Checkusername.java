/*
 * Builds the request that checks whether a username exists. It puts the name into mParams and
 * returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Checkusername extends cmd_Abstract_Base {
	public cmd_Auth_Checkusername() {
		super();
	}
	/* 验证用户名是否存在
	* @param username string：用户名 */
	public String putParams(String username) {
		// The username is put with no null check, unlike the optional parameters of most other
		// commands here.
		mParams.put("username", username);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Checkusername_V20();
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
