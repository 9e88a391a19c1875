package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Config_Cars_Brand extends cmd_Abstract_Base {

	public String getCmdDesc() {
		return "车辆品牌查询";
	}
	
	/**
	 * size and num are sent as pagesize and pagenum.
	 */
	public String putParams(String detail, String size, String num) {
		//必要参数
		//GET: detail(可选参数) 是否返回品牌下的所有车系
		//GET: pagesize(可选参数) 每页车系最大数
		//GET: pagenum(可选参数) 页号
		
		if (detail != null) mParams.put("detail", detail);
		if (size != null) mParams.put("pagesize", size);
		if (num != null) mParams.put("pagenum", num);

		return "";
	}

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Config_Cars_Brand_V20 hander = null;
		
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			hander = new def_Config_Cars_Brand_V20();
			break;
		default:
			break;
		}
		
		return hander;
	}
}
