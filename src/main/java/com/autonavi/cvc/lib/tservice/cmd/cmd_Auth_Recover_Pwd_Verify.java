/*
 * Builds the request that submits a password-change verification code. Contact, type, code and
 * username are each added only when non-null, and OnCreateHandler returns the VER_20 handler or
 * null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Recover_Pwd_Verify extends cmd_Abstract_Base {
	public cmd_Auth_Recover_Pwd_Verify() {
		super();
	}
	/* 用户上传修改密码验证码，为空的参数不传
	* @param contact string：手机号码或者邮箱
	* @param type string：验证类型
	* @param code string：验证码
	* @param username string：用户名 */
	public String putParams(String contact, String type, String code, String username) {
		// Keys are put in an order that differs from the argument list, with username before code.
		// Each is skipped when its argument is null.
		if (contact!=null) mParams.put("contact", contact);
		if (type!=null) mParams.put("type", type);
		if (username!=null) mParams.put("username", username);
		if (code!=null) mParams.put("code", code);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Recover_Pwd_Verify_V20();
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
