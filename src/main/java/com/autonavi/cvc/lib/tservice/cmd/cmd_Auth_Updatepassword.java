/*
 * Adds the old and new password to the request parameters for a password change, and returns a V20
 * handler when the server reports VER_20, null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Updatepassword extends cmd_Abstract_Base {
	public String putParams(String oldpassword, String newpassword) {
		// 必要参数
		// POST: oldpassword 原密码
		// POST: newpassword 新密码
		
		//设置参数
		mParams.put("oldpassword", oldpassword);
		// No null or length check is made here, unlike registration; both values are put exactly
		// as given.
		mParams.put("newpassword", newpassword);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_Updatepassword_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_Updatepassword_V20();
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
