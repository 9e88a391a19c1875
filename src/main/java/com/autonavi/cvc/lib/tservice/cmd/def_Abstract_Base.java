/*
 * Base for response parsers. It holds the request path that subclasses must set, plus a
 * default-parameter hook that does nothing here.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import java.util.Map;

/*
 * 协议解析对象基类
 * */
abstract class def_Abstract_Base implements _ICmdParser {
    
    /*
     * 请求路径
     * */
    protected String mRequestPath = "";

    /*
     * 传入默认参数
     * */
    protected void addFlusParams(Map<String, String> params) {
    };
    
    /*
     * 获取请求路径
     * */
    public String getRequestPath() {
        // Whitespace-only paths count as empty, and mRequestPath starts as "", so leaving it unset
        // makes every call throw.
        if (mRequestPath.trim().equals("")) {
            throw new RuntimeException("root request forbidden");
        }
        return this.mRequestPath;
    }
}
