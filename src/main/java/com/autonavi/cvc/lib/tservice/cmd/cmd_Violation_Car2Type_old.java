package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车驾驶违章信息
 * ——车型查询
 * */
public class cmd_Violation_Car2Type_old extends cmd_Abstract_Base {

    // in
    // 必须：city int 城市代码
    public String putParams(int city) {
        // The int city code is always sent, converted to decimal text, for example 110000 becomes
        // "110000".
        mParams.put("city", String.valueOf(city));
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Shares the parser of the newer vehicle type query; only version VER_20 is handled.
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
