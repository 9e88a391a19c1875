/*
 * Builds the request that deletes one car picture: putParams stores the picture ID under "pic",
 * and OnCreateHandler picks the response handler from the server version.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_Car_Picture_Delete extends cmd_Abstract_Base {
	public cmd_Archive_Car_Picture_Delete() {
		super();
	}
	/* 删除用户爱车图片
	* @param pic string：图片ID */
	public String putParams(String pic) {
		mParams.put("pic", pic);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		// Only VER_20 has a handler here. Any other version returns null.
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Car_Picture_Delete_V20();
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
