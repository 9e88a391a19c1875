/*
 * Builds the request that adds user feedback. Subject, content, device model, channel and terminal
 * type are each stored only when non-null, and OnCreateHandler returns the VER_20 handler or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Auth_Feedback_Add extends cmd_Abstract_Base {
	public cmd_Auth_Feedback_Add() {
		super();
	}
	/* 增加反馈，为空的参数不传
	* @param subject string：主题
	* @param content string：内容
	* @param deviceos string：终端设备型号
	* @param extra string：不上传
	* @param channel string：渠道
	* @param from string：终端类型 */
	public String putParams(String subject, String content, String deviceos, String extra, String channel, String from) {
		// extra is accepted but never stored. The other five are added in an order that differs
		// from the argument list.
		if (subject!=null) mParams.put("subject", subject);
		if (from!=null) mParams.put("from", from);
		if (content!=null) mParams.put("content", content);
		if (deviceos!=null) mParams.put("deviceos", deviceos);
		if (channel!=null) mParams.put("channel", channel);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Auth_Feedback_Add_V20();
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
