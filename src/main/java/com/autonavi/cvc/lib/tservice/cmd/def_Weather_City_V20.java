/*
 * Fetches the list of cities with weather data and parses it into TRet_Weather_City: a total plus
 * one TItem per city with a string id, name, longitude, latitude and an integer hot value. The
 * JSON overload reads cities.item by hand, while the XML overload passes the cities node to
 * XmlHelper.fillObjects with TItem as the element type. Both set holder.result before the base
 * check and return 1 or TErrCode._C_ERR_PARSE.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Weather_City_V20 extends def_Abstract_Base_V20
{
	public def_Weather_City_V20() {
		mRequestPath = "/ws/weather/city/";
	}

	@Override
	public int OnParse(JSONObject jObject, ParseHolder holder) {
		TRet_Weather_City ret = new TRet_Weather_City();
        holder.result = ret;
        int result = super.OnParse(jObject, holder);
        if (TErrCode.IsFail(result)) return result;
        try {
			// total is required in JSON, so its absence fails the whole parse, while the XML path
			// falls back to 0.
			ret.f_total = jObject.getInt("total");
			JSONArray cities = jObject.getJSONObject("cities").getJSONArray(
					"item");
			for (int i = 0; i < cities.length(); i++) {
				JSONObject jsonObject;
				try {
					jsonObject = cities.getJSONObject(i);
					TRet_Weather_City.TItem f = new TRet_Weather_City.TItem();
					f.f_id = jsonObject.getString("id");
					f.f_name = jsonObject.getString("name");
					f.f_longitude = jsonObject.getDouble("longitude");
					f.f_latitude = jsonObject.getDouble("latitude");
					// hot must be numeric; one city with a bad hot value abandons the parse,
					// keeping cities added before it.
					f.f_hot = jsonObject.getInt("hot");
					ret.cities.add(f);
				} catch (JSONException e) {
					e.printStackTrace();
					return TErrCode._C_ERR_PARSE;
				}
			}
			return 1;
		} catch (JSONException e2) {
			e2.printStackTrace();
			return TErrCode._C_ERR_PARSE;
		}
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
        TRet_Weather_City ret = new TRet_Weather_City();
        holder.result = ret;
        int result = super.OnParse(doc, holder);
        if (TErrCode.IsFail(result)) return result;
        Element root = doc.getDocumentElement();
        ret.f_total = XmlHelper.getTextContent(root, "total", 0);
        Node f_cities = XmlHelper.getFirstNode(root, "cities");
		// A missing cities node fails the parse even though total has already been stored.
		if (f_cities == null) return TErrCode._C_ERR_PARSE;
		XmlHelper.fillObjects(f_cities, ret.cities, TRet_Weather_City.TItem.class);
		return 1;
	}

}
