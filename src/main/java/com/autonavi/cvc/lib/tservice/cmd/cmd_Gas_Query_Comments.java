/*
 * Adds the station ID, page size, page number and source as query parameters, each only when not
 * null, and returns the V20 handler for a VER_20 server or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Gas_Query_Comments extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "加油站用户评论查询";
	}
	
	public String putParams(String gas_id, String pageSize, String pageNum, String from) {
		//可选参数
		//gas_id 加油站ID
		//pagesize(可选参数) 每页评论最大数
		//pagenum(可选参数) 页号
		//from(可选参数)
		
		//设置参数
		if (gas_id != null) mParams.put("gas_id", gas_id);
		// The arguments pageSize and pageNum go out under the lower-case keys pagesize and
		// pagenum.
		if (pageSize != null) mParams.put("pagesize", pageSize);
		if (pageNum != null) mParams.put("pagenum", pageNum);
		if (from != null) mParams.put("from", from);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Gas_Query_Comments_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Gas_Query_Comments_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}

}
