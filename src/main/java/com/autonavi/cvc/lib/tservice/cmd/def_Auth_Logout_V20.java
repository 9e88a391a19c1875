/*
 * Parses the reply to the logout request, sent to the path set in the constructor. Neither the
 * JSON nor the XML OnParse reads a field of its own. Each puts a new TRet_Auth_Logout into
 * holder.result, runs the base parse and turns a non-failing code into 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Logout;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Auth_Logout_V20 extends def_Abstract_Base_V20 { 


	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Auth_Logout oRet = new TRet_Auth_Logout();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);
		if(! TErrCode.IsFail(iRet)){
			
			iRet = 1;
		}
		
		return iRet;
	}

	public def_Auth_Logout_V20() {
		mRequestPath = "/ws/auth/user-logout/"; 
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Auth_Logout oRet = new TRet_Auth_Logout();
		holder.result = oRet;

		int iRet = super.OnParse(doc, holder);
		if(! TErrCode.IsFail(iRet)){
			
			iRet = 1;
		}
		return iRet;
	}
}
