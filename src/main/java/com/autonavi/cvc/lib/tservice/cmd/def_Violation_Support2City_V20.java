/*
 * Fetches the cities where violation queries are supported and parses the reply into
 * TRet_Violation_Support2City.cities, each city an integer id and a name. Both overloads set
 * holder.result before the base check. The JSON one reads cities.item by hand, while the XML one
 * hands the cities node to XmlHelper.fillObjects with TCity as the element type.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Support2City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Violation_Support2City_V20 extends def_Abstract_Base_V20
{
	public def_Violation_Support2City_V20() {
		mRequestPath = "/ws/violation/support_city/";
	}

	@Override
	public int OnParse(JSONObject jObject, ParseHolder holder) {
		TRet_Violation_Support2City ret = new TRet_Violation_Support2City();
		holder.result = ret;
		int result = super.OnParse(jObject, holder);
		if (TErrCode.IsFail(result)) return result;
		
        //cities
        JSONArray cities;
		try {
			// cities.item must be an array, so a single city given as an object makes getJSONArray
			// throw and the parse fail.
			cities = jObject.getJSONObject("cities").getJSONArray("item");
			for (int i = 0; i < cities.length(); i++) {
				JSONObject jsonObject;
				try {
					jsonObject = cities.getJSONObject(i);
					TRet_Violation_Support2City.TCity t = new TRet_Violation_Support2City.TCity();
					// id is read as an int, so a non-numeric id fails the parse, keeping cities
					// added before it.
					t.f_id = jsonObject.getInt("id");
					t.f_name = jsonObject.getString("name");
					ret.cities.add(t);
				} catch (JSONException e) {
					e.printStackTrace();
					return TErrCode._C_ERR_PARSE;
				}
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			return TErrCode._C_ERR_PARSE;
		}
		return  1;

	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Violation_Support2City ret = new TRet_Violation_Support2City();
		holder.result = ret;
		int result = super.OnParse(doc, holder);
		if (TErrCode.IsFail(result)) return result;
		
		Element result2 = doc.getDocumentElement();
		Node f_cities = XmlHelper.getFirstNode(result2, "cities");
		// A reply without a cities node is a parse error rather than an empty list.
		if (f_cities == null) return TErrCode._C_ERR_PARSE;
        XmlHelper.fillObjects(f_cities, ret.cities, 
				TRet_Violation_Support2City.TCity.class);
		return 1;
	}

}
