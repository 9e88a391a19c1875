/*
 * Builds the request that submits a new password. The value is sent only when non-null, and
 * OnCreateHandler returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Recover_Pwd_Update extends cmd_Abstract_Base {
	public cmd_Auth_Recover_Pwd_Update() {
		super();
	}
	/* 用户新密码更新
	* @param newpassword string：新密码，为空时不传 */
	public String putParams(String newpassword) {
		// With a null newpassword no key is added, so the request then carries nothing from this
		// method.
		if (newpassword!=null) mParams.put("newpassword", newpassword);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Recover_Pwd_Update_V20();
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
