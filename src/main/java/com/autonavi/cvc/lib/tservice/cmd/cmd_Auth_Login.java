/*
 * Builds the login request from username and password, with an optional flag asking for the
 * profile. OnCreateHandler returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Login extends cmd_Abstract_Base {
	public cmd_Auth_Login() {
		super();
	}
	/* 用户登陆
	* @param username string：用户名
	* @param password string：密码
	* @param include_profile Boolean：是否返回用户信息，为空时不传 */
	public String putParams(String username, String password, Boolean include_profile) {
		// username and password are put with no null check, and only include_profile is optional.
		mParams.put("username", username);
		mParams.put("password", password);
		// A Boolean becomes "true" or "false" through toString, and null adds no key.
		if (include_profile != null) mParams.put("include_profile", include_profile.toString());
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Login_V20();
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
