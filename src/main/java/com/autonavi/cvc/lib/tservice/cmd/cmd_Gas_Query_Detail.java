/*
 * Adds the station ID as a query parameter when not null, and returns the V20 handler for a VER_20
 * server, otherwise null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Gas_Query_Detail extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "加油站ID查询";
	}
	
	public String putParams(String id) {
		//可选参数
		//id 加油站ID
		
		//设置参数
		if (id != null) mParams.put("id", id);

		// Always empty, even when id is null and nothing was added.
		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Gas_Query_Detail_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Gas_Query_Detail_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}
}
