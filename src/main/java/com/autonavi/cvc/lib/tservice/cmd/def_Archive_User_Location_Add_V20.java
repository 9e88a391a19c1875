/*
 * Parses the reply to the user-location add request, which goes to the path set in the
 * constructor. The JSON OnParse and the XML OnParse each put a fresh
 * TRet_Archive_User_Location_Add into holder.result and read no fields of their own. Each turns
 * any non-failing base code into 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Location_Add;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Archive_User_Location_Add_V20 extends
		def_Abstract_Base_V20 {

	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Archive_User_Location_Add oRet = new TRet_Archive_User_Location_Add();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);
		if (!TErrCode.IsFail(iRet)) {

			iRet = 1;
		}
		return iRet;
	}

	public def_Archive_User_Location_Add_V20() {
		mRequestPath = "/ws/archive/user-location/add/";
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_User_Location_Add oRet = new TRet_Archive_User_Location_Add();
		holder.result = oRet;

		int iRet = super.OnParse(doc, holder);
		if (!TErrCode.IsFail(iRet)) {

			iRet = 1;
		}
		return iRet;
	}
}
