/*
 * Parses the reply to the password-recovery apply request, sent to the path set in the
 * constructor. The result is the plain TRet_Abstract_Base, since no fields are read beyond the
 * base parse. Both OnParse methods turn a non-failing base code into 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Auth_Recover_Pwd_Apply_V20 extends def_Abstract_Base_V20 { 

	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Abstract_Base oRet = new TRet_Abstract_Base();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);
		if(! TErrCode.IsFail(iRet)){
			
			iRet = 1;
		}
		return iRet;
	}

	public def_Auth_Recover_Pwd_Apply_V20() {
		mRequestPath = "/ws/auth/recover-pwd/apply/"; 
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Abstract_Base oRet = new TRet_Abstract_Base();
		holder.result = oRet;

		int iRet = super.OnParse(doc, holder);
		if(! TErrCode.IsFail(iRet)){
			
			iRet = 1;
		}
		return iRet;
	}
}
