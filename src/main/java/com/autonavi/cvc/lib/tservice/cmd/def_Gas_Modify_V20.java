/*
 * Handles the gas modify reply, which fills no result fields of its own. Each OnParse overload
 * puts a fresh TRet_Gas_Modify into the holder and runs the base parse. Any non-failing code
 * becomes 1, and a failing code is passed through.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Modify;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Gas_Modify_V20 extends def_Abstract_Base_V20 {
	
	public def_Gas_Modify_V20() {
		mRequestPath = "/ws/gas/modify";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Gas_Modify data = new TRet_Gas_Modify();
		holder.result = data;
		int ret = super.OnParse(jobj, holder);
		if (!TErrCode.IsFail(ret)) {
			// 正常数据解析
			return 1;
		}
		return ret;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Gas_Modify data = new TRet_Gas_Modify();
		holder.result = data;
		int ret = super.OnParse(doc, holder);

		if (!TErrCode.IsFail(ret)) {
			// 正常数据解析
			return 1;
		}

		return ret;
	}
}
