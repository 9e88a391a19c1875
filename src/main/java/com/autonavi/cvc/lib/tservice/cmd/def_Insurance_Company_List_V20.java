/*
 * Turns the insurance company list reply into a TRet_Insurance_Company_List holding a total and
 * one TCompany per listed company. Each OnParse overload puts the empty result on the holder, runs
 * the base parse, and reads the body only on a non-failing code. A missing company container
 * yields _C_ERR_PARSE; otherwise the result is 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Insurance_Company_List;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Insurance_Company_List_V20 extends def_Abstract_Base_V20
{
	public def_Insurance_Company_List_V20()
	{
		mRequestPath = "/ws/insurance/company-list/";	
	}

	@Override
	public int OnParse(JSONObject joRoot, ParseHolder xmlRet)
	{
		TRet_Insurance_Company_List ret = new TRet_Insurance_Company_List();
		xmlRet.result = ret;

		int errcode = super.OnParse(joRoot, xmlRet);
		if(! TErrCode.IsFail(errcode) ) //沒有錯誤訊息
		{
			try {
				// A missing or non-integer total is ignored, and f_total keeps the value the
				// result object was built with.
				ret.f_total = joRoot.getInt("total");
			} catch(JSONException ex) {}
		
			JSONArray jaCompanies;
			try {
				// Unlike total, the companies.item array is required.
				jaCompanies = joRoot.getJSONObject("companies").getJSONArray("item");
			} catch(JSONException ex) {
				ex.printStackTrace();
				return TErrCode._C_ERR_PARSE;
			}
			
			for(int i=0; i< jaCompanies.length(); i++) 
			{
				try 
				{
					// All five fields are required. The first item lacking one stops the loop with
					// _C_ERR_PARSE, while items already added stay in ret.companies, which the
					// holder still references.
					JSONObject joCompanyItem = jaCompanies.getJSONObject(i);
					
					TRet_Insurance_Company_List.TCompany tCompanyItem = new TRet_Insurance_Company_List.TCompany();
					tCompanyItem.f_id = joCompanyItem.getInt("id");
					tCompanyItem.f_name = joCompanyItem.getString("name");
					tCompanyItem.f_telephone = joCompanyItem.getString("telephone");
					tCompanyItem.f_logo = joCompanyItem.getString("logo");
					tCompanyItem.f_short = joCompanyItem.getString("short");
					
					ret.companies.add(tCompanyItem);
				} 
				catch(JSONException ex) 
				{
					ex.printStackTrace();
					return TErrCode._C_ERR_PARSE;
				}
			}

			return 1;
		}

		return errcode;
	} //OnParse()	
	
	
	@Override
	public int OnParse(Document xmldoc, ParseHolder xmlRet)
	{
		TRet_Insurance_Company_List ret = new TRet_Insurance_Company_List();
		xmlRet.result = ret;
		 
		int errcode = super.OnParse(xmldoc, xmlRet);
		if(! TErrCode.IsFail(errcode) ) { //沒有錯誤訊息
			Element eleRoot = xmldoc.getDocumentElement();

			ret.f_total = XmlHelper.getTextContent(eleRoot,"total",0);

		    Node nodeCompanies = XmlHelper.getFirstNode(eleRoot,"companies");
			// The container is required here as in the JSON path, so both formats fail the same
			// way when it is absent.
			if( nodeCompanies == null) {    return TErrCode._C_ERR_PARSE; }

			// Entries for ret.companies are filled from the companies node using the TCompany
			// class.
			XmlHelper.fillObjects(nodeCompanies, ret.companies, TRet_Insurance_Company_List.TCompany.class);
		
			return 1;
		}

		return errcode;
	} //OnParse()


}
// end: class def_Insurance_Company_List_V20 extends def_Abstract_Base_V20
