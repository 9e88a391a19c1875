/*
 * Adds the optional series ID, detail flag and series name as query parameters, and returns the
 * V20 handler only for a VER_20 server.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Config_Cars_Model extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "车辆车型查询";
	}
	
	public String putParams(Integer id, String detail, String name) {
		//必要参数
		//GET: id(可选参数) 车系ID
		//GET: detail 是否返回车系下的所有车型
		//GET: name(可选参数) 车系名称

		if (detail != null) mParams.put("detail", detail);
		// The Integer id is sent as its decimal text, so 42 becomes "42"; a null id leaves the
		// parameter out.
		if (id != null) mParams.put("id", id.toString());
		if (name != null) mParams.put("name", name);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Config_Cars_Model_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Config_Cars_Model_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}
}
