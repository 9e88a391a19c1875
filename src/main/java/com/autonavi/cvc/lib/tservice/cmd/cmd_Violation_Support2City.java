/*
 * Queries the cities where violation lookup is supported. It declares no putParams of its own, and
 * OnCreateHandler returns the parser for the city list.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车驾驶违章信息
 * ——支持城市
 * */
public class cmd_Violation_Support2City extends cmd_Abstract_Base {

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Returns null for any version other than VER_20.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Violation_Support2City_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
    	return "汽车驾驶违章信息 —— 支持城市";
    }

}
