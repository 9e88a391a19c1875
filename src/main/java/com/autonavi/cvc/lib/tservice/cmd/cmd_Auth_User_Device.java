/*
 * Adds the device ID, channel and source client as request parameters, each only when not null,
 * and returns the V20 handler for a VER_20 server, null for any other.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_User_Device extends cmd_Abstract_Base {
	public String putParams(String deviceid, String channel, String from) {
		// 必要参数
		// GET: deviceid(必需参数) 设备号
		// GET: channel(可选参数) 渠道号
		// GET: from(可选参数) 来源客户端
		
		//设置参数
		if (deviceid != null) mParams.put("deviceid", deviceid);
		// deviceid gets the same null check as the optional fields, so a null argument gives a
		// request without it.
		if (channel != null) mParams.put("channel", channel);
		if (from != null) mParams.put("from", from);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_User_Device_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_User_Device_V20();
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
