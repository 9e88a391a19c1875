package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/**
 * Request command for the traffic status config query; it fills the parameter map and picks a
 * parser by server version.
 */
public class cmd_Traffic_Status_Fonfig extends cmd_Abstract_Base {

	//in
	// 必须：area	 	String		行政区编号 
	// 可选：public 		String   	 	公共话题（兴趣点或道路名称）
	// 可选：local 		String
	public void putParams(String area, String publicFlag) {
		// Null arguments are skipped, so an absent key rather than an empty value is sent for each
		// omitted field.
		if (area != null)
			mParams.put("area", area);
		if (null != publicFlag)
			mParams.put("public", publicFlag);
	}
	/**
	 * Same as the two-argument form, plus the optional "local" key when it is not null.
	 */
	public void putParams(String area, String publicFlag, String localFlag) {
		putParams(area, publicFlag);
		if (null != localFlag)
			mParams.put("local", localFlag);
	}

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only server version VER_20 has a parser here; any other version yields null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Traffic_Status_Fonfig_V20();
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
