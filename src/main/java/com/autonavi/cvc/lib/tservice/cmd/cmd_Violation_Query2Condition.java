package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车驾驶违章信息
 * ——查询违章需要查询条件
 * */
public class cmd_Violation_Query2Condition extends cmd_Abstract_Base {
    
    // in
    // 必须：city String 需要查询城市代码
    // 可选：query String 地名
    public String putParams(String city, String query) {
        // City is required and always put; only the optional place name is skipped when null.
        mParams.put("city", city);
        if (query != null) {
            mParams.put("query", query);
        }
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 yields a parser; other versions return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Violation_Query2Condition_V20();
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
