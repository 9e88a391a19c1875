/*
 * Requests weather for one city code. putParams stores city when it is non-null, and
 * OnCreateHandler returns the parser for the weather list.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Weather_Info extends cmd_Abstract_Base {

    // 天气预报 —— 天气列表
    // city String 查询城市代码
    public String putParams(String city) {
        // With a null city no key is stored, and the method still returns an empty string.
        if (city != null)
            mParams.put("city", city);
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Returns null for any version but VER_20.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Weather_Info_V20();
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
