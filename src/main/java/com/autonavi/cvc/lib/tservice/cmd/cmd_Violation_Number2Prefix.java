/*
 * Requests the table that maps plate-number prefixes to places. Both level and root are optional
 * and only non-null values are stored in mParams, while OnCreateHandler maps the server version to
 * the response parser.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.AsServer;

/*
 * 命令对象--车辆牌照所属地对照表
 * */
public class cmd_Violation_Number2Prefix extends cmd_Abstract_Base {
    
    // in
    // 可选：level String 车牌号码前缀级别
    // 可选：root String 需要反馈前缀所属地名首字
    public String putParams(String level, String root) {
        // Passing null for both arguments stores neither key, and the method still returns an
        // empty string.
        if (level != null) {
            mParams.put("level", level);
        }
        if (root != null) {
            mParams.put("root", root);
        }
        return "";
    }

    @Override
    public def_Abstract_Base OnCreateHandler(AsServer server) {
        def_Abstract_Base pDef = null;
        // Only version VER_20 returns a parser; others return null.
        switch (server.getServerVersion()) {
            case AsServer.VER_20: {
                pDef = new def_Violation_Number2Prefix_V20();
            }
                break;

            default:
                break;
        }
        return pDef;
    }

    @Override
    public String getCmdDesc() {
        return "车辆牌照所属地对照表";
    }

}
