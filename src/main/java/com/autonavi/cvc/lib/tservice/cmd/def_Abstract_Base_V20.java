/*
 * Version 20 response parser base. It fills the shared TRet_Abstract_Base fields from JSON or XML
 * replies, writes placeholder values for binary streams, and rejects plain strings with
 * _C_ERR_UNSUPPORT. JSON and XML read the same fields under lowercase names, but JSON always marks
 * the result authenticated while XML reads that flag from the reply. Every filling overload needs
 * rOutputT.result to already hold a TRet_Abstract_Base; a null result yields _C_BAD_ARGUMENT and
 * nothing is filled.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * 协议解析对象基类--版本20
 * */
class def_Abstract_Base_V20 extends def_Abstract_Base {
    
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
        // As in version 10, the stream is left unread, and fixed marker values plus the current
        // time fill the result.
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
     * 如果没有结构对象，返回值：10004
     * 如果拥有结构对象，并赋值，返回值：1
     * 强制转换结构对象为TRet_Abstract_Base，缺失的字段跳过
     * */
    @Override
    public int OnParse(JSONObject jsonObject, ParseHolder rOutputT) {
        int result;
        if (rOutputT.result == null) {
            result = TErrCode._C_BAD_ARGUMENT;
        } else {
            TRet_Abstract_Base t = (TRet_Abstract_Base) rOutputT.result;
            // Each field sits in its own try block, so a missing or mistyped key leaves only that
            // field unchanged and parsing continues. For example, a reply with code 0 and no medal
            // sets f_code to 0 and leaves f_medal as it was.
            try {
                t.f_code = jsonObject.getInt("code");
            } catch (JSONException e) {
            }
            try {
                t.f_Result = jsonObject.getString("result");
            } catch (JSONException e) {
            }
            try {
                t.f_medal = jsonObject.getString("medal");
            } catch (JSONException e) {
            }
            try {
                t.f_credits = jsonObject.getInt("credits");
            } catch (JSONException e) {
            }
            try {
                t.f_Message = jsonObject.getString("message");
            } catch (JSONException e) {
            }
            // The JSON timestamp is read from the key tempstamp, while the XML overload reads
            // timestamp.
            try {
                t.f_TimeStamp = jsonObject
                        .getLong("tempstamp");
            } catch (JSONException e) {
            }
            try {
                t.f_version = jsonObject.getString("version");
            } catch (JSONException e) {
            }
            // Authentication is set to true whatever the reply contains, and 1 is returned even
            // when every key was missing.
            t.f_Authenticate = true;
            result = 1;
        }

        return result;
    }

    /*
     * 解析服务器返回的xml文档对象
     * 如果没有结构对象，返回值：10004
     * 如果拥有结构对象，并赋值，返回值：1
     * 强制转换结构对象为TRet_Abstract_Base，赋值后算解析成功
     * */
    @Override
    public int OnParse(Document doc, ParseHolder rOutputT) {
        // 得到根元素的数据
        Element element = doc.getDocumentElement();
        int result;
        if (rOutputT.result == null) {
            result = TErrCode._C_BAD_ARGUMENT;
        } else {
            TRet_Abstract_Base t = (TRet_Abstract_Base) rOutputT.result;
            // XML tags are lowercase here. The numeric and boolean reads pass -1 for credits, 0
            // for code and timestamp, and false for authenticate as their third argument.
            t.f_version = XmlHelper.getTextContent(element, "version");
            t.f_credits = XmlHelper.getTextContent(element, "credits",
                    -1);
            t.f_medal = XmlHelper.getTextContent(element, "medal");
            t.f_Result = XmlHelper.getTextContent(element, "result");
            t.f_code = XmlHelper.getTextContent(element, "code", 0);
            t.f_Message = XmlHelper.getTextContent(element,
                    "message");
            t.f_TimeStamp = XmlHelper.getTextContent(element,
                    "timestamp", 0);
            // 加入权限认证
            t.f_Authenticate = XmlHelper.getTextContent(element,
                    "authenticate", false);
            result = 1;

        }
        return result;
    }

}
