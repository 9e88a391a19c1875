/*
 * Adds an optional id and type as GET parameters, and returns the V20 handler for a VER_20 server,
 * otherwise null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_User_Picture_List extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "天气预报 —— 支持城市列表";
	}
	
	public void putParams(String sid, String type) {
		// 必要参数
		// GET: id(可选参数) ID
		// GET: type(可选参数) 类型
		
		//设置参数
		if (sid != null) mParams.put("id", sid);
		// The sid argument is sent under the key id; unlike most commands here, putParams returns
		// nothing.
		if (type != null) mParams.put("type", type);
		
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_User_Picture_List_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_User_Picture_List_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}
}
