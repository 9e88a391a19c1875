/*
 * Builds the paged query for the user's POI contributions. It adds page size, page number and
 * terminal type only when each is non-null, and OnCreateHandler returns the VER_20 handler or
 * null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_User_Contribute extends cmd_Abstract_Base {
	public cmd_Archive_User_Contribute() {
		super();
	}
	/* POI贡献查询，为空的参数不传
	* @param pagesize string：每页个数
	* @param pagenum string：页码
	* @param from string：终端类型 */
	public String putParams(String pagesize, String pagenum, String from) {
		// With all three arguments null, nothing is added to mParams, and the handler is still
		// chosen by version alone.
		if (pagesize!=null) mParams.put("pagesize", pagesize);
		if (pagenum!=null) mParams.put("pagenum", pagenum);
		if (from!=null) mParams.put("from", from);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Contribute_V20();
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
