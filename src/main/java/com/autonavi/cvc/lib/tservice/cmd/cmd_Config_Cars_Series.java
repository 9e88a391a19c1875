/*
 * Adds the optional brand ID, detail flag and brand name as query parameters, and returns the V20
 * handler only for a VER_20 server.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Config_Cars_Series extends cmd_Abstract_Base {
	public String getCmdDesc() {
		return "车辆系列查询";
	}

	public String putParams(Integer id, String detail, String name) {
		// 必要参数
		// GET: id(可选参数) 品牌id
		// GET: detail 是否返回品牌下的所有车系
		// GET: name(可选参数) 品牌名称

		if (detail != null) mParams.put("detail", detail);
		// String.valueOf turns id 7 into "7"; the null check comes first, so a null id is left out
		// rather than sent as the text null.
		if (id != null) mParams.put("id", String.valueOf(id));
		if (name != null) mParams.put("name", name);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Config_Cars_Series_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Config_Cars_Series_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}


}
