/*
 * Builds the request that applies for a password change. Contact, verification type and username
 * are each added only when non-null, and OnCreateHandler returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Recover_Pwd_Apply extends cmd_Abstract_Base {
	public cmd_Auth_Recover_Pwd_Apply() {
		super();
	}
	/* 申请修改密码，为空的参数不传
	* @param contact string：手机号码或者邮箱
	* @param type string：验证类型
	* @param username string：用户名 */
	public String putParams(String contact, String type, String username) {
		// The contact string, whether a phone number or an email, is stored as given with no
		// format check here.
		if (contact!=null) mParams.put("contact", contact);
		if (type!=null) mParams.put("type", type);
		if (username!=null) mParams.put("username", username);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Recover_Pwd_Apply_V20();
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
