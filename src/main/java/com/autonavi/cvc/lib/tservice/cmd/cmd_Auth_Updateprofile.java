/*
 * Builds the parameters for a profile update from either a profile item or separate strings, and
 * picks the handler by server version. The item overload copies the eight profile fields and
 * forwards them to the string overload. That overload adds each non-null field and then
 * include_profile. OnCreateHandler returns a handler only for VER_20.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;

public class cmd_Auth_Updateprofile extends cmd_Abstract_Base {
	public String putParams(TRet_Auth_Myprofile.TItem profile, boolean isMust) {
		// 必要参数
		// POST: realname 真实姓名
		// POST: gender 性别 [1=男；2=女]
		// POST: address
		// POST: adcode 城市编码
		// POST: blood 血型
		// POST: birthday 生日
		// POST: mobile 手机
		// POST: email Email
		// POST: include_profile(可选参数) 是否返回用户信息
		
		//设置参数
		String realname = profile.f_realname;
		String gender = profile.f_gender;
		String address = profile.f_address;
		String adcode = profile.f_adcode;
		String blood = profile.f_blood;
		String birthday = profile.f_birthday;
		String mobile = profile.f_mobile;
		String email = profile.f_email;
		
		// isMust is passed on as include_profile; a null profile fails at the first field read
		// above, before anything is added.
		return putParams(realname, gender, address, adcode, blood, birthday, mobile, email, isMust);
	}
	
	public String putParams(String realname, 
			String gender , 
			String address , 
			String adcode ,
			String blood,
			String birthday,
			String mobile,
			String email,
			boolean include_profile) {

		if (realname != null) mParams.put("realname", realname);
		if (gender != null) mParams.put("gender", gender);
		if (address != null) mParams.put("address", address);
		if (adcode != null) mParams.put("adcode", adcode);
		if (blood != null) mParams.put("blood", blood);
		if (birthday != null) mParams.put("birthday", birthday);
		if (mobile != null) mParams.put("mobile", mobile);
		if (email != null) mParams.put("email", email);
		// String.valueOf of a boolean is never null, so include_profile is always sent, as "true"
		// or "false".
		if (String.valueOf(include_profile) != null) mParams.put("include_profile", String.valueOf(include_profile));

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_Updateprofile_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_Updateprofile_V20();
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
