/*
 * Queries user comments for one parking lot, with paging. putParams stores the ID under parking_id
 * and adds pagesize, pagenum and from only when they are non-null. OnCreateHandler returns a V20
 * handler for VER_20 or null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Parking_Query_Comments extends cmd_Abstract_Base {
	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Parking_Query_Comments_V20 h = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			h = new def_Parking_Query_Comments_V20();
		default:
			break;
		}
		return h;
	}

	@Override
	public String getCmdDesc() {
		return "停车场用户评论查询";
	}

	public String putParams(String id, String pageSize, String pageNum, String from) {

		if (id != null) {
			mParams.put("parking_id", id);
		}
		if (pageSize != null) {
			mParams.put("pagesize", pageSize);
		}
		if (pageNum != null) {
			mParams.put("pagenum", pageNum);
		}
		if (from != null) {
			mParams.put("from", from);
		}
		return "";
	}
}
