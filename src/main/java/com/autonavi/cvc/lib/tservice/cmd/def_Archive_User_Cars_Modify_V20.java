/*
 * Parses the user-cars-update reply into a TRet_Archive_User_Cars_Update holding the id found
 * under operated. Both formats store the result in the holder before the base parse and return 1
 * once it succeeds.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars_Update;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Archive_User_Cars_Modify_V20 extends def_Abstract_Base_V20 {
	public def_Archive_User_Cars_Modify_V20(){
		mRequestPath = "/ws/archive/user-cars-update/";
	}
	
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_User_Cars_Update update = new TRet_Archive_User_Cars_Update();
		holder.result = update;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		JSONObject json;
		// A missing operated object or id is only printed; f_id keeps its constructed value and
		// the call still returns 1.
		try {
			json = jsonRoot.getJSONObject("operated");
			update.f_id = json.getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_User_Cars_Update update = new TRet_Archive_User_Cars_Update();
		holder.result = update;
		
		int nErr = super.OnParse(doc, holder);
		if( TErrCode.IsFail(nErr) )
			return nErr;
		
		Element root = doc.getDocumentElement();
		// The int overload is given -1 here as its numeric argument; the JSON path has no such
		// value and leaves f_id untouched when id is missing.
		update.f_id = XmlHelper.getTextContent(root, "operated/id",-1);
		return 1;
	}

	
}
