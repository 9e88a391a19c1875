/*
 * Builds the paged query for the user's comments. It adds comment type, page size and page number
 * only when each is non-null, and OnCreateHandler returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_User_Comment extends cmd_Abstract_Base {
	public cmd_Archive_User_Comment() {
		super();
	}
	/* 获取用户评论信息，为空的参数不传
	* @param type string：评论类型
	* @param pagesize string：每页个数
	* @param pagenum string：页码 */
	public String putParams(String type, String pagesize, String pagenum) {
		// Values are stored as given. For example, pagesize "10" and pagenum "2" go in as text
		// with no range check here.
		if (type!=null) mParams.put("type", type);
		if (pagesize!=null) mParams.put("pagesize", pagesize);
		if (pagenum!=null) mParams.put("pagenum", pagenum);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_User_Comment_V20();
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
