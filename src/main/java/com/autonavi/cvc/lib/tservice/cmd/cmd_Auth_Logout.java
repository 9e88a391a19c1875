/*
 * Builds the parameterless logout request. Its handler exists for VER_20 only, and it overrides
 * the connection hook to clear the server object's cookie.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

import java.net.HttpURLConnection;

public class cmd_Auth_Logout extends cmd_Abstract_Base {
	public cmd_Auth_Logout() {
		super();
	}
	/* 用户注销，无参数 */
	public String putParams() {
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Logout_V20();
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
	/**
	 * Unlike the other commands here, this one overrides onConnected and calls clearCookie on the
	 * server object once the connection is made.
	 */
	@Override
    protected void onConnected(AsServer as_server, HttpURLConnection urlcon) {
    	as_server.clearCookie();
    }
}
