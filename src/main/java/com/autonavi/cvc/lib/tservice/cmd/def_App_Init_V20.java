/*
 * Client init command: it sets the request path, and both parse overloads put an empty
 * TRet_Abstract_Base in holder.result before handing JSON or XML replies to the base parser.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * 客户端初始化: 应答只有公共字段
 */
class def_App_Init_V20 extends def_Abstract_Base_V20 {

	public def_App_Init_V20() {
		mRequestPath = "/ws/app/init/";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		holder.result = new TRet_Abstract_Base();
		return super.OnParse(jobj, holder);
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		holder.result = new TRet_Abstract_Base();
		return super.OnParse(doc, holder);
	}
}
