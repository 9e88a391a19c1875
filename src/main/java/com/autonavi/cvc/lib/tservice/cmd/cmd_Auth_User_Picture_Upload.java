/*
 * Puts an image stream with its optional type and name into a multipart POST, and returns the V20
 * handler for a VER_20 server or null.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

import java.io.InputStream;

public class cmd_Auth_User_Picture_Upload extends cmd_Abstract_Base {

	@Override
	public String getCmdDesc() {
		return "上传加油站图片";
	}

	/**
	 * Sets mPostFormat to 2, which its own note marks as multipart, before adding parameters; a
	 * null stream adds no pic entry.
	 */
	public void putParams(InputStream is, String type, String name) {
		// multipart post format
		mPostFormat = 2;
		
		// 必要参数
		// POST: pic(必需参数) 图片数据
		// POST: type 图片类型
		// POST: name 图片名称
		
		//设置参数
		if (is != null)	mParams.put("pic", is);
		if (type != null) mParams.put("type", type);
		if (name != null) mParams.put("name", name);
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Auth_User_Picture_Upload_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Auth_User_Picture_Upload_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}

}
