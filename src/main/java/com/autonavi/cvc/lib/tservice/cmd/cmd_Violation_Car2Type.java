/*
 * Vehicle type query that takes no request parameters. putParams adds nothing to mParams and
 * returns an empty string, and OnCreateHandler supplies the parser for the reply.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车驾驶违章信息
 * ——车型查询
 * */
public class cmd_Violation_Car2Type extends cmd_Abstract_Base {

    // in
    // 必须：无
    public String putParams() {
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 maps to a parser; otherwise null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Violation_Car2Type_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return "汽车驾驶违章信息 —— 车型查询";
    }

}
