package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车驾驶违章信息
 * ——快速违章查询
 * */
public class cmd_Violation_Query2User2Violation extends cmd_Abstract_Base {
    
    // in
    // 可选：city String 查询城市代码
    // 可选：car String 车辆信息
    // 可选：code String 验证码内容
    public String putParams(String city, String car, String code) {
        // All three fields are optional; each one is sent only when not null.
        if (city != null) {
            mParams.put("city", city);
        }
        if (car != null) {
            mParams.put("car", car);
        }
        if (code != null) {
            mParams.put("code", code);
        }
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 has a parser; other versions return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Violation_Query_User_Violation_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return "快速违章查询";
    }

}
