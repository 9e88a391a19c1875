package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * Request command for traffic status inside a circle given by center longitude, latitude and
 * radius, with an optional offset.
 */
public class cmd_Traffic_Status_Round_Route extends cmd_Abstract_Base {

	//in
	// 必须：longitude		 String		圆中心点经度
	//		latitude		String	    圆中心点纬度
	//		radius			String	    圆心半径
	// 可选：offset			String		偏转
	public String putParams(String longitude, String latitude, String radius, String offset) {
		// Each value is passed as a string unchanged; null values are omitted rather than
		// validated.
		if (longitude != null) 
			mParams.put("longitude", longitude);
		if (latitude != null) 
			mParams.put("latitude", latitude);
		if (radius != null) 
			mParams.put("radius", radius);
		if (offset != null) 
			mParams.put("offset", offset);
		return "";
	}

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only server version VER_20 gets a parser; others get null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Traffic_Status_Round_Route_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return null;
    }

	
}
