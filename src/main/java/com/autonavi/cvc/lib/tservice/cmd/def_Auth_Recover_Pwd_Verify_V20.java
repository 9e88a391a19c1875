/*
 * Parses the reply to the password-recovery verify request into a TRet_Auth_Recover_Pwd_Verify
 * that carries the continuetimes count. Both OnParse methods put the result into holder.result and
 * run the base parse. They read continuetimes only when that parse did not fail, then return 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Recover_Pwd_Verify;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Auth_Recover_Pwd_Verify_V20 extends def_Abstract_Base_V20 { 

	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Auth_Recover_Pwd_Verify oRet = new TRet_Auth_Recover_Pwd_Verify();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);
		if(! TErrCode.IsFail(iRet)){
			// A missing or non-integer continuetimes is ignored: the field keeps its default and
			// the call still returns 1.
			try {
				oRet.f_continuetimes = oJson.getInt("continuetimes") ;
			} catch (JSONException e) {
				 
			}
			iRet = 1;
		}
		return iRet;
	}

	public def_Auth_Recover_Pwd_Verify_V20() {
		mRequestPath = "/ws/auth/recover-pwd/verify/"; 
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Auth_Recover_Pwd_Verify oRet = new TRet_Auth_Recover_Pwd_Verify();
		holder.result = oRet;

		int iRet = super.OnParse(doc, holder);
		if(! TErrCode.IsFail(iRet)){
			Element root = doc.getDocumentElement();
			// The XML path reads the same field, with 0 passed as the helper's last argument.
			oRet.f_continuetimes= XmlHelper.getTextContent(root, "continuetimes", 0);
			
			iRet = 1;
		}
		return iRet;
	}
}
