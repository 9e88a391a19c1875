/*
 * Version 10 response parser base. Each OnParse overload fills the common fields of a
 * TRet_Abstract_Base held in the ParseHolder. Only the stream and XML overloads fill anything; the
 * string and JSON overloads report _C_ERR_UNSUPPORT. Callers must put a TRet_Abstract_Base, or a
 * subclass, in rOutputT.result before parsing.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import java.io.InputStream;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * 协议解析对象基类--版本10
 * */
class def_Abstract_Base_V10 extends def_Abstract_Base {
    
    /*
     * 解析二进制数据
     * 
     * 如果没有结构对象，返回值：10004
     * 如果拥有结构对象，并赋值，返回值：1
     * 强制转换结构对象为TRet_Abstract_Base，赋值后算解析成功
     * 
     * */
    @Override
    public int OnParse(InputStream is, ParseHolder rOutputT) {
        int result;
        // The stream is never read. Fixed marker values and the current time are written instead,
        // so this result carries no data from the server.
        if (rOutputT.result == null) {
            result = TErrCode._C_BAD_ARGUMENT;
        } else {
            TRet_Abstract_Base t = (TRet_Abstract_Base) rOutputT.result;
            t.f_Result = "error";
            t.f_Message = "binary data: fake simulater flag";
            t.f_Authenticate = true;
            t.f_TimeStamp = System.currentTimeMillis();
            result = 1;
        }

        return result;
    }

    /*
     * 解析字符串数据
     * 无论何种状态均返回值：10009
     * */
    @Override
    public int OnParse(String str, ParseHolder rOutputT) {
        return TErrCode._C_ERR_UNSUPPORT;
    }

    /*
     * 解析JSONObject对象数据
     * 无论何种状态均返回值：10009
     * */
    @Override
    public int OnParse(JSONObject jsonObject, ParseHolder rOutputT) {
        return TErrCode._C_ERR_UNSUPPORT;
    }

    /*
     * 解析服务器返回的xml文档对象
     * 
     * 如果没有结构对象，返回值：10004
     * 如果拥有结构对象，并赋值，返回值：1
     * 强制转换结构对象为TRet_Abstract_Base，赋值后算解析成功
     * */
    @Override
    public int OnParse(Document doc, ParseHolder rOutputT) {
        // 得到根元素的数据
        Element element = doc.getDocumentElement();
        int result;
        // Requires a TRet_Abstract_Base in rOutputT.result; any other type throws
        // ClassCastException.
        if (rOutputT.result == null) {
            result = TErrCode._C_BAD_ARGUMENT;
        } else {
            TRet_Abstract_Base t = (TRet_Abstract_Base) rOutputT.result;
            // Tags are read with leading capitals, unlike the lowercase tags of the version 20
            // parser. The Authenticate and TimeStamp reads pass false and 0 as a third argument,
            // which selects the boolean and numeric variants of XmlHelper.getTextContent.
            t.f_Result = XmlHelper.getTextContent(element, "Result");
            t.f_Message = XmlHelper.getTextContent(element, "Message");
            // 加入权限认证
            t.f_Authenticate = XmlHelper
                    .getTextContent(element, "Authenticate", false);
            // 时间戳
            t.f_TimeStamp = XmlHelper.getTextContent(element, "TimeStamp", 0);
            // Success is signalled by 1, not by a TErrCode constant.
            result = 1;
        }

        return result;
    }

}
