/*
 * Parses a search-suggestion response into a TRet_Mapapi_Suggestion whose tip_list holds plain
 * strings, read from JSON or XML. Both overloads put the result in holder.result before the base
 * check. Both treat total as optional and tip_list as required.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Suggestion;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Suggestion_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Suggestion_V20() {
		mRequestPath = "/ws/mapapi/suggestion/";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {

		TRet_Mapapi_Suggestion result = new TRet_Mapapi_Suggestion();
		holder.result = result;

		int errcode = super.OnParse(jobj, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;

		try {
			result.f_total = jobj.getInt("total");
		} catch (JSONException e) {
			// total is optional, keep the default
		}

		JSONObject jlist;
		try {
			jlist = jobj.getJSONObject("tip_list");
		} catch (JSONException e) {
			e.printStackTrace();
			return TErrCode._C_ERR_PARSE;
		}

		try {
			// If tip is absent or is not an array, the exception is printed and the call still
			// returns 1 with whatever strings were added so far. A tip array of three strings
			// yields all three, in order.
			JSONArray jarr = jlist.getJSONArray("tip");	
			for (int i = 0; i < jarr.length(); i++) {
				String str = (String) jarr.get(i);
				result.tip_list.add(str);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {

		TRet_Mapapi_Suggestion result = new TRet_Mapapi_Suggestion();
		holder.result = result;
		int errcode = super.OnParse(doc, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;

		Element eroot = doc.getDocumentElement();
		result.f_total = XmlHelper.getTextContent(eroot, "total", 0);

		Node node_tip_list = XmlHelper.getFirstNode(eroot, "tip_list");
		// tip_list is required here too; without it the call fails with 10011.
		if (node_tip_list == null)
			return TErrCode._C_ERR_PARSE;
		Node node_c = node_tip_list.getFirstChild();
		for (; node_c != null; node_c = XmlHelper.getNextSibling(node_c)) {
			// Whitespace and other non-element children of tip_list are skipped, so only the text
			// of element children reaches the list.
			if (node_c.getNodeType() != Node.ELEMENT_NODE)
				continue;
			String str = XmlHelper.getTextContent(node_c);
			// When getTextContent returns null for an element, that element is dropped and no null
			// entry is stored.
			if(str!=null)
				result.tip_list.add(str);	
		}

		return 1;
	}

}
