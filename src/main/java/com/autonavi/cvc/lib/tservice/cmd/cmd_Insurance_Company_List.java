/*
 * Requests the insurance company list; no parameters are added, and the V20 handler is chosen,
 * else null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * 保险公司列表
 */

public class cmd_Insurance_Company_List extends cmd_Abstract_Base {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Insurance_Company_List_V20();
			break;
		default:

		}
		return r;

	}

	@Override
	public String getCmdDesc() {
		return "保险公司列表";
	}

	public String putParams() {
		return "";
	}
}
