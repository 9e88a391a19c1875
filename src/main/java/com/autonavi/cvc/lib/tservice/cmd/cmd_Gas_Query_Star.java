/*
 * Adds the station ID as a query parameter when not null, and returns the V20 handler for a VER_20
 * server, otherwise null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Gas_Query_Star extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "加油站积分查询";
	}
	
	public String putParams(String gas_id) {
		//可选参数
		//gas_id(必需参数) 加油站ID
		
		//设置参数
		if (gas_id != null) mParams.put("gas_id", gas_id);

		// Returns empty even when gas_id is null and nothing was added.
		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Gas_Query_Star_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Gas_Query_Star_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}

}
