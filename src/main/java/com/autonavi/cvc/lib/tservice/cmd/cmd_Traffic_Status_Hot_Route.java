/*
 * Builds the hot-route traffic status request. putParams stores the area code and scene id in
 * mParams, and OnCreateHandler picks the response parser by server version.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Traffic_Status_Hot_Route extends cmd_Abstract_Base {

	//in
	// 必须：adcode		 String		行政区划代码
	//		 id		 String	场景id
	public String putParams(String adcode, String id) {
		// Each key is written only when its argument is non-null, so a null argument leaves that
		// key out of this call. The returned string is always empty.
		if (adcode != null) 
			mParams.put("adcode", adcode);
		if (id != null) 
			mParams.put("id", id);
		return "";
	}

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Returns null for every server version except VER_20.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Traffic_Status_Hot_Route_V20();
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
