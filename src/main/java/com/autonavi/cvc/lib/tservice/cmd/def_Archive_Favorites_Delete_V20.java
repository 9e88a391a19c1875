/*
 * Parses the favorites-delete reply, which has nothing to read beyond what the base parser checks.
 * Each format stores an empty TRet_Archive_Favorites_Delete in the holder first, then returns the
 * base error code on failure or 1 on success.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Delete;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Archive_Favorites_Delete_V20 extends def_Abstract_Base_V20 {
	public def_Archive_Favorites_Delete_V20(){
		mRequestPath = "/ws/archive/favorites/delete/";	
	}
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_Favorites_Delete delete = new TRet_Archive_Favorites_Delete();
		holder.result = delete;		
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_Favorites_Delete delete = new TRet_Archive_Favorites_Delete();
		holder.result = delete;
		
		int nErr = super.OnParse(doc, holder);
		if( TErrCode.IsFail(nErr) )
			return nErr;		
		
		return 1;
	}
	
}
