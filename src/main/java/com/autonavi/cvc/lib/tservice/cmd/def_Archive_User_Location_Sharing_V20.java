/*
 * Parses the user-location sharing reply, from JSON or XML, into a
 * TRet_Archive_User_Location_Sharing that holds a URL and a description. Each OnParse puts the
 * result into holder.result and runs the base parse. It reads the sharing fields only if that
 * parse did not fail.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Location_Sharing;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Archive_User_Location_Sharing_V20 extends
		def_Abstract_Base_V20 {
	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Archive_User_Location_Sharing oRet = new TRet_Archive_User_Location_Sharing();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);
		if (!TErrCode.IsFail(iRet)) {
			
			// A missing sharing object or key is printed and skipped. Fields read before the
			// failure keep their values, and the method still returns 1.
			try {
				JSONObject sharing = oJson.getJSONObject("sharing");
				oRet.f_url=sharing.getString("url");
				oRet.f_description=sharing.getString("description") ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			iRet = 1;
		}
		return iRet;
	}

	public def_Archive_User_Location_Sharing_V20() {
		mRequestPath = "/ws/archive/user-location-sharing/";
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_User_Location_Sharing oRet = new TRet_Archive_User_Location_Sharing();
		holder.result = oRet;

		int iRet = super.OnParse(doc, holder);
		if (!TErrCode.IsFail(iRet)) {
			Element root = doc.getDocumentElement();
			// XML fields are found by a slash-separated path below the root element.
			oRet.f_url= XmlHelper.getTextContent(root,"sharing/url");
			oRet.f_description=XmlHelper.getTextContent(root,"sharing/description");
			iRet = 1;
		}
		return iRet;
	}
}
