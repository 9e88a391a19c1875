/*
 * Builds the request that marks one of the user's cars as default, sending the car ID only when it
 * is given. The response handler exists for VER_20 only.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Archive_Car_Set_Default extends cmd_Abstract_Base {
	public cmd_Archive_Car_Set_Default() {
		super();
	}
	/* 设置默认车辆
	* @param car string：车辆ID，为空时不传 */
	public String putParams(String car) {
		// A null car adds nothing to mParams. A non-null ID such as "12" is stored as given.
		if (car!=null) mParams.put("car", car);
		return "";
	}

	public def_Abstract_Base OnCreateHandler(AsServer as_server) {
		def_Abstract_Base ret = null;
		switch (as_server.getServerVersion()) {
		case AsServer.VER_20:
			ret = new def_Archive_Car_Set_Default_V20();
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
