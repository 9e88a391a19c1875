package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--汽车尾号限行查询
 * */
public class cmd_Vehicle_Restrict extends cmd_Abstract_Base {
    
    // in
    // 必须：adcode String 行政区编码
    // date String 查询日期
    public String putParams(String adcode, String date) {
        // A null area code or date is left out of the request rather than sent empty.
        if (adcode != null) {
            mParams.put("adcode", adcode);
        }
        if (date != null) {
            mParams.put("date", date);
        }
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only server version VER_20 has a parser; other versions return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Vehicle_Restrict_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return "汽车尾号限行查询";
    }

}
