/*
 * Parses the server's reply to a favorites-add request, given as JSON or XML, into a
 * TRet_Archive_Favorites_Add that carries the new record id. Both parsers put the result object
 * into holder.result before calling the base parser, so the holder carries it even when the base
 * reports failure; a successful parse returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Add;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Archive_Favorites_Add_V20 extends def_Abstract_Base_V20 {
	public def_Archive_Favorites_Add_V20(){
		mRequestPath = "/ws/archive/favorites/add/";	
	}
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_Favorites_Add add = new TRet_Archive_Favorites_Add();
		holder.result = add;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		try {
			// If record_id is missing, the exception is only printed and 1 is still returned, with
			// f_record_id left as constructed.
			add.f_record_id = jsonRoot.getString("record_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_Favorites_Add add = new TRet_Archive_Favorites_Add();
		holder.result = add;
		int nErr = super.OnParse(doc, holder);
		if( TErrCode.IsFail(nErr) )
			return nErr;
		
		Element root = doc.getDocumentElement();
		// An XML reply with no root element gives the parse error code instead of 1.
		if( root == null )
			return TErrCode._C_ERR_PARSE;
		
		add.f_record_id = XmlHelper.getTextContent(root, "record_id");		
		return 1;
	}
	
}
