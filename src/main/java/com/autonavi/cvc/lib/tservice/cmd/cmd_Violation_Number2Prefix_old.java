/*
 * Older plate-prefix query keyed only by city code. It uses its own _old parser rather than the
 * one used by cmd_Violation_Number2Prefix.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车驾驶违章信息
 * ——车牌前缀
 * */
public class cmd_Violation_Number2Prefix_old extends cmd_Abstract_Base {

    // in
    // 必须：city String 查询城市代码
    public String putParams(String city) {
        // city is stored without a null check, unlike the optional keys in the newer prefix
        // command.
        mParams.put("city", city);
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        switch (server.getServerVersion()) {
            // Only version VER_20 is handled.
            case AsServer.VER_20: {
                pDef = new def_Violation_Number2Prefix_V20_old();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
    	return "命令对象--汽车驾驶违章信息 —— 车牌前缀";
    }

}
