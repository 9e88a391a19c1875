package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * Request command for traffic status ahead on the route, built from current GPS data and an
 * optional public topic.
 */
public class cmd_Traffic_Status_Front_Route extends cmd_Abstract_Base {
	//in
	// 必须：gpsdata		String	 当前gps信息
	// 可选：public		String	 公共话题（兴趣点或道路名称）
	public String putParams(String gpsData, String publicFlag) {
		// Null arguments leave their keys out of the map; the empty string return carries no
		// result.
		if (gpsData != null) 
			mParams.put("gpsdata", gpsData);
		if (null != publicFlag) 
			mParams.put("public", publicFlag);
		return "";
	}

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 maps to a parser; other versions return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Traffic_Status_Front_Route_V20();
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
