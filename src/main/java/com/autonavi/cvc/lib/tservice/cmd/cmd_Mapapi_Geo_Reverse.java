/*
 * Requests reverse geocoding for a longitude/latitude pair, storing both as strings in mParams for
 * the V20 handler.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Mapapi_Geo_Reverse extends cmd_Abstract_Base {

	@Override
	public def_Abstract_Base OnCreateHandler(AsServer server) {
		def_Abstract_Base r = null;
		switch (server.getServerVersion()) {
		case AsServer.VER_20:
			r = new def_Mapapi_Geo_Reverse_V20();
			break;
		default:

		}
		return r;
	}

	@Override
	public String getCmdDesc() {
		return "逆地理编码";
	}

	/**
	 * String.valueOf gives Java's double form, e.g. 116.397 becomes "116.397" but 0.00001 becomes
	 * "1.0E-5".
	 */
	public String putParams(double lon, double lat) {
		mParams.put("longitude", String.valueOf(lon));
		mParams.put("latitude", String.valueOf(lat));
		return "";
	}

	public String putParams(String lon, String lat) {
		mParams.put("longitude", lon);
		mParams.put("latitude", lat);
		return "";
	}
}
