/*
 * Fetches weather forecasts for a set of cities and parses them into TRet_Weather_Area_Filter: a
 * total plus one City per entry with name, adcode, coordinates and a list of per-day Weatherlist
 * entries. In JSON each day's forecast holds named sub-objects, each turned into a WeatherValue of
 * title, value and description. The JSON overload first treats citylist.city as an array and, on
 * any JSONException, retries it as one object. The XML overload walks the citylist children
 * directly. Both set holder.result before the base check.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Weather_Area_Filter_V20 extends def_Abstract_Base_V20
{
	public def_Weather_Area_Filter_V20() {
		mRequestPath = "/ws/weather/area-filter/";
	}

	@Override
	public int OnParse(JSONObject jObject, ParseHolder holder) {
        TRet_Weather_Area_Filter ret = new TRet_Weather_Area_Filter();
        holder.result = ret;
        int result = super.OnParse(jObject, holder);
        if (TErrCode.IsFail(result)) return result;
        try {
			// total is read before the list, so it keeps its value even if the list then fails.
			ret.f_total = jObject.getInt("total");
			//citylist
			JSONArray citys = jObject.getJSONObject("citylist")
			.getJSONArray("city");
			for (int i = 0; i < citys.length(); i++) {
				TRet_Weather_Area_Filter.City c = new TRet_Weather_Area_Filter.City();
				c.f_name = citys.getJSONObject(i).getString("name");
				c.f_adcode = citys.getJSONObject(i).getString("adcode");
				c.f_longitude = citys.getJSONObject(i).getDouble("longitude");
				c.f_latitude = citys.getJSONObject(i).getDouble("latitude");
				JSONArray weatherlist = citys.getJSONObject(i)
				.getJSONObject("weatherlist").getJSONArray("item");
				for (int j = 0; j < weatherlist.length(); j++) {
					TRet_Weather_Area_Filter.Weatherlist w = new TRet_Weather_Area_Filter.Weatherlist();
					w.f_date = weatherlist.getJSONObject(j).getString("date");
					w.f_dayofweek = weatherlist.getJSONObject(j).getString("dayofweek");
					JSONObject forecast = weatherlist.getJSONObject(j)
					.getJSONObject("forecast");
					// Forecast entries are visited in the order names() returns them, and each
					// value is cast to JSONObject before its three strings are read.
					for (int k = 0; k < forecast.names().length(); k++) {
						JSONObject week = (JSONObject) forecast
						.get(forecast.names().getString(k));
						TRet_Weather_Info.WeatherValue wee = new TRet_Weather_Info.WeatherValue();
						wee.f_desc = week.getString("description");
						wee.f_value = week.getString("value");
						wee.f_title = week.getString("title");
						w.f_values.add(wee);
					}
					c.f_weatherlist.add(w);
				}
				ret.citys.add(c);
			} 
		} catch (JSONException e1) {
			// a single city comes as an object instead of an array
			try {
				// The retry starts over: total is read again and city is parsed as a single
				// object, while any City already added by the array pass stays in ret.citys. A
				// failure deep inside the array pass, such as one day without dayofweek, also
				// lands here, where getJSONObject("city") on an array throws and is swallowed.
				ret.f_total = jObject.getInt("total");
				JSONObject citys2 = jObject.getJSONObject("citylist")
				.getJSONObject("city");
				TRet_Weather_Area_Filter.City c2 = new TRet_Weather_Area_Filter.City();
				c2.f_name = citys2.getString("name");
				c2.f_adcode = citys2.getString("adcode");
				c2.f_longitude = citys2.getDouble("longitude");
				c2.f_latitude = citys2.getDouble("latitude");
				JSONArray weatherlist = citys2.getJSONObject("weatherlist")
				.getJSONArray("item");
				for (int j2 = 0; j2 < weatherlist.length(); j2++) {
					TRet_Weather_Area_Filter.Weatherlist w2 = new TRet_Weather_Area_Filter.Weatherlist();
					w2.f_date = weatherlist.getJSONObject(j2).getString("date");
					w2.f_dayofweek = weatherlist.getJSONObject(j2).getString("dayofweek");
					JSONObject forecast2 = weatherlist.getJSONObject(j2)
					.getJSONObject("forecast");
					for (int k2 = 0; k2 < forecast2.names().length(); k2++) {
						JSONObject week = (JSONObject) forecast2
						.get(forecast2.names().getString(k2));
						TRet_Weather_Info.WeatherValue wee = new TRet_Weather_Info.WeatherValue();
						wee.f_desc = week.getString("description");
						wee.f_value = week.getString("value");
						wee.f_title = week.getString("title");
						w2.f_values.add(wee);
					}
					c2.f_weatherlist.add(w2);
				}
				ret.citys.add(c2);
			} catch (Exception e3) {
				// whatever was parsed so far is kept
			}
		}
		// 1 is returned whatever the JSON passes did, so a caller can get a partial or empty list
		// together with success.
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
        TRet_Weather_Area_Filter ret = new TRet_Weather_Area_Filter();
        holder.result = ret;
        int result = super.OnParse(doc, holder);
        if (TErrCode.IsFail(result)) return result;
        Element root = doc.getDocumentElement();
        // total is read through the overload taking a default, 0 here, and the coordinates below
        // use 0.0 the same way.
        ret.f_total = XmlHelper.getTextContent(root, "total", 0);
		Node citylist = XmlHelper.getFirstNode(root, "citylist");
		if (null == citylist) return TErrCode._C_ERR_PARSE;

		// Every sibling the helper returns under citylist is handled as a city; each is expected
		// to contain a weatherlist, and each item a forecast, since both are used without a null
		// check.
		for (Node city = citylist.getFirstChild(); city != null; city = XmlHelper
				.getNextSibling(city)) {
			Node weatherlist = XmlHelper.getFirstNode(city, "weatherlist");
			TRet_Weather_Area_Filter.City c = new TRet_Weather_Area_Filter.City();
			c.f_name = XmlHelper.getTextContent(city, "name");
			c.f_adcode = XmlHelper.getTextContent(city, "adcode");
			c.f_longitude = XmlHelper.getTextContent(city, "longitude", 0.0);
			c.f_latitude = XmlHelper.getTextContent(city, "latitude", 0.0);
			for (Node item = weatherlist.getFirstChild(); item != null; item = XmlHelper
					.getNextSibling(item)) {
				TRet_Weather_Area_Filter.Weatherlist w = new TRet_Weather_Area_Filter.Weatherlist();
				w.f_date = XmlHelper.getTextContent(item, "date");
				w.f_dayofweek = XmlHelper.getTextContent(item, "dayofweek");
				Node forecast = XmlHelper.getFirstNode(item, "forecast");
				// Forecast children advance with plain getNextSibling, unlike the helper used
				// elsewhere, and each is handed to getHashMap together with w.hMap instead of
				// being added to w.f_values as in the JSON path.
				Node day = forecast.getFirstChild();
				while (day != null) {
					TRet_Weather_Info.WeatherValue wee = new TRet_Weather_Info.WeatherValue();
					XmlHelper.getHashMap(w.hMap, day, wee);
					wee.f_desc = XmlHelper.getTextContent(day, "description");
					day = day.getNextSibling();
				}
				c.f_weatherlist.add(w);
			}
			ret.citys.add(c);
		}
		return 1;
	}

}
