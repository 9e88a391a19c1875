/*
 * Adds the version of the basic car configuration as a GET parameter when not null, and returns
 * the V20 handler for a VER_20 server, otherwise null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Config_Base extends cmd_Abstract_Base {

	public String putParams(String version) {
		// 必要参数
		// GET: version 汽车基本配置版本号
		
		// 设置参数
		if (version != null) mParams.put("version", version);
		
		// Always empty, since nothing here is validated.
		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Config_Base_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Config_Base_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}

	@Override
	public String getCmdDesc() {
		return null;
	}

}
