/*
 * Looks up one parking lot by ID: a non-null id is stored under "id", putParams always returns an
 * empty string, and only VER_20 servers get a handler.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Parking_Query_Detail extends cmd_Abstract_Base {
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Query_Detail_V20 h = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			h = new def_Parking_Query_Detail_V20();
		default:
			break;
		}
		return h;
	}

	@Override
	public String getCmdDesc() {
		return "停车场ID查询";
	}

	public String putParams(String id) {
		if (id != null) {
			mParams.put("id", id);
		}
		return "";
	}
}
