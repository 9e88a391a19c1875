/*
 * Requests the list of cities with weather support. It takes no parameters and only supplies the
 * parser for the server version and a description.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

public class cmd_Weather_City extends cmd_Abstract_Base {

    // 天气预报 —— 支持城市列表

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        // Only version VER_20 has a parser; otherwise null.
        def_Abstract_Base pDef = null;
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Weather_City_V20();
            }
                break;
            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return "天气预报 —— 支持城市列表";
    }

}
