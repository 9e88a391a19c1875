/*
 * Fills the request parameters for a user registration and picks the response handler by server
 * version. putParams checks the username and password first and returns an error message before
 * touching mParams when either check fails. Otherwise it adds both values, then each optional
 * field that is not null, then the device ID, and returns an empty string. OnCreateHandler returns
 * a handler only for VER_20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.autonavi.cvc.as.AsState;
import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Register extends cmd_Abstract_Base {
	/**
	 * Values of the gender parameter, 1 for male and 2 for female per the parameter notes below;
	 * putParams takes gender as a String, so one of these goes out as "1" or "2".
	 */
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;
	
	public String putParams(String pac,
			String username,
			String password,
			String realname,
			String gender,
			String address,
			String birthday,
			String mobile,
			String email,
			String adcode,
			String channel) {
		//必要参数
		//POST: username(必需参数) 用户名不能少于3个字符
		//POST: password 密码不能少于6个字符
		
		//错误检查
		if (username == null || username.trim().length() < 3) {
			// Length is checked after trimming, so "  ab  " counts as 2 characters and is
			// rejected; a null username is rejected the same way.
			return "用户名不能少于3个字符";
		}

		if (password == null || password.length() < 6) {
			// Unlike the username, the password is not trimmed: "12345 " has 6 characters and
			// passes.
			return "密码不能少于6个字符";
		}

		//设置参数
		mParams.put("username", username);
		mParams.put("password", password);
		
		//可选参数
		//POST: pac(可选参数)
		//POST: realname 真实姓名
		//POST: gender 性别 [1=男；2=女]
		//POST: birthday 生日
		//POST: address 家庭住址
		//POST: mobile 手机
		//POST: email Email
		//POST: adcode 家庭所在地adcode
		//POST: channel(可选参数) 来源渠道
		if (pac != null) mParams.put("pac", pac);
		if (realname != null) mParams.put("realname", realname);
		if (gender != null) mParams.put("gender", gender);
		if (address != null) mParams.put("address", address);
		if (birthday != null) mParams.put("birthday", birthday);
		if (mobile != null) mParams.put("mobile", mobile);
		if (email != null) mParams.put("email", email);
		if (adcode != null) mParams.put("adcode", adcode);
		if (channel != null) mParams.put("channel", channel);
		
		//DeviceId
		String desc;
		// Requires AsState.context to be set; when getDeviceId returns null, no deviceid parameter
		// is sent.
		TelephonyManager tm = (TelephonyManager) AsState.context.getSystemService(Context.TELEPHONY_SERVICE); 
		desc = tm.getDeviceId();
		if (desc != null)
			mParams.put("deviceid", desc);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_Register_V20 hander = null;
		
		// Any server version other than VER_20 yields null.
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_Register_V20();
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
