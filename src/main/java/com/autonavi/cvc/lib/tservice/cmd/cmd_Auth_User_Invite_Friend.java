/*
 * Adds the invitee's mobile and email, the invitation message, its source and this device's ID to
 * the request parameters, then returns the V20 handler for a VER_20 server or null otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.autonavi.cvc.as.AsState;
import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_User_Invite_Friend extends cmd_Abstract_Base {
	public String putParams(String mobile, String email, String description, String from) {
		// 必要参数
		// POST: mobile(必需参数) 手机号码
		// POST: email(必需参数) 邮箱
		// POST: description 邀请消息
		// POST: from 来源

		//设置参数
		mParams.put("mobile", mobile);
		// These four are put without a null check, whatever value is given.
		mParams.put("email", email);
		mParams.put("description", description);
		mParams.put("from", from);
		
		//DeviceId
		String desc;
		// Needs AsState.context to be set; when getDeviceId returns null, the deviceid parameter
		// is left out.
		TelephonyManager tm = (TelephonyManager) AsState.context.getSystemService(Context.TELEPHONY_SERVICE); 
		desc = tm.getDeviceId();
		if (desc != null)
			mParams.put("deviceid", desc);
		
		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_User_Invite_Friend_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_User_Invite_Friend_V20();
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
