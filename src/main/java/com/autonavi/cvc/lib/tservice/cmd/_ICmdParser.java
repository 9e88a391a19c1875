package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.InputStream;

import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * 所有的cmd类型都有能提供解析的能力
 */
public interface _ICmdParser
{
	/**
	 * 将xml字符串转换为一个针对当前类型的协议结果response对象
	 * 
	 * @param xmlStr
	 * @param holder
	 */
	public int OnParse(String xmlStr, ParseHolder holder);

	/**
	 * 将字节流转换为一个针对当前类型的协议结果response对象
	 * 
	 * @param inStream
	 * @param holder
	 */
	public int OnParse(InputStream inStream, ParseHolder holder);

	/**
	 * 将xml文档树转换为一个针对当前类型的协议结果response对象
	 * 
	 * @param doc
	 * @param holder
	 */
	public int OnParse(Document doc, ParseHolder holder);
	
	/**
	 * 将json文档树转换为一个针对当前类型的协议结果response对象
	 * 
	 * @param doc
	 * @param holder
	 */
	public int OnParse(JSONObject doc, ParseHolder holder);
}
