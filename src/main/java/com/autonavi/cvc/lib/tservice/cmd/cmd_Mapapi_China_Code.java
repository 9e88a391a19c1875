/*
 * Requests the Chinese administrative-division table, adding optional root and paging values to
 * mParams for the V20 handler.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_China_Code extends cmd_Abstract_Base {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Mapapi_China_Code_V20();
			break;
		default:

		}
		return r;

	}

	@Override
	public String getCmdDesc() {
		return "中国行政区划表";
	}

	/**
	 * A null argument is skipped, so any value stored earlier under that key stays.
	 */
	public String putParams(String root, String pagesize, String pagenum) {
		if (root != null)
			mParams.put("root", root);
		if (pagesize != null)
			mParams.put("pagesize", pagesize);
		if (pagenum != null)
			mParams.put("pagenum", pagenum);

		return "";
	}
}
