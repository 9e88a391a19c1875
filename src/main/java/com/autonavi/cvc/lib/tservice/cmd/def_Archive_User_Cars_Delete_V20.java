/*
 * Parses the reply to a user-cars-delete request, which has no body fields of its own. An empty
 * TRet_Archive_User_Cars_Delete goes into the holder before the base parser runs. The base error
 * code is returned on failure, otherwise 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars_Delete;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Archive_User_Cars_Delete_V20 extends def_Abstract_Base_V20 {
	public def_Archive_User_Cars_Delete_V20(){
		mRequestPath = "/ws/archive/user-cars-delete/";
	}
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_User_Cars_Delete archive = new TRet_Archive_User_Cars_Delete();
		holder.result = archive;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_User_Cars_Delete archive = new TRet_Archive_User_Cars_Delete();
		holder.result = archive;
		int nErr = super.OnParse(doc, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		return 1;
	}

	
}
