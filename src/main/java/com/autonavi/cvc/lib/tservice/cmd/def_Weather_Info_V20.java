/*
 * Fetches a multi-day forecast for one city and parses it into TRet_Weather_Info.days, one TItem
 * per day. The city name and adcode sit once at the weather level and are copied into every day.
 * Each day's forecast conditions go into f_values2 keyed by condition name, so a later condition
 * with the same key replaces an earlier one. Both overloads set holder.result before the base
 * check and return 1 or TErrCode._C_ERR_PARSE.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Weather_Info_V20 extends def_Abstract_Base_V20
{
	public def_Weather_Info_V20() {
		mRequestPath = "/ws/weather/info/";
	}

	@Override
	public int OnParse(JSONObject jObject, ParseHolder holder) {

		TRet_Weather_Info ret = new TRet_Weather_Info();
        holder.result = ret;
        int result = super.OnParse(jObject, holder);
        if (TErrCode.IsFail(result)) return result;
        
        JSONObject s_w;
		try {
			s_w = jObject.getJSONObject("weather");
			String cit = s_w.getString("city");
			String adcode = s_w.getString("adcode");
			// item must be an array, so a weather object with one day given as an object fails the
			// parse.
			JSONArray days = s_w.getJSONArray("item");
			for (int i = 0; i < days.length(); i++) {
				TRet_Weather_Info.TItem f = new TRet_Weather_Info.TItem();
				f.f_city = cit;
				f.f_adcode = adcode;
				f.f_date = days.getJSONObject(i).getString("date");
				f.f_week = days.getJSONObject(i).getString("dayofweek");

				JSONObject forecast = days.getJSONObject(i).getJSONObject(
						"forecast");
				for (int k = 0; k < forecast.names().length(); k++) {
					JSONObject t2 = (JSONObject) forecast.get(forecast.names()
							.getString(k));
					TRet_Weather_Info.WeatherValue t = new TRet_Weather_Info.WeatherValue();
					t.f_desc = t2.getString("description");
					t.f_value = t2.getString("value");
					t.f_title = t2.getString("title");
					// The key is the forecast property name: a forecast {"a":{...},"b":{...}}
					// yields two map entries, "a" and "b".
					f.f_values2.put(forecast.names().getString(k), t);
				}
				ret.days.add(f);
			}
			return 1;
		} catch (JSONException e1) {
			e1.printStackTrace();
			return TErrCode._C_ERR_PARSE;
		}

	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {

		TRet_Weather_Info ret = new TRet_Weather_Info();
        holder.result = ret;
        int result = super.OnParse(doc, holder);
        if (TErrCode.IsFail(result)) return result;
        Element root = doc.getDocumentElement();
		Node s_weather = XmlHelper.getFirstNode(root, "weather");
		if (s_weather == null) {
			return TErrCode._C_ERR_PARSE;
		}

		// The first item element starts the day walk, and its following siblings are taken as
		// further days, with non-element nodes skipped.
		Node day = XmlHelper.getFirstNode(s_weather, "item");
		String city = XmlHelper.getTextContent(s_weather, "city");
		String adcode = XmlHelper.getTextContent(s_weather, "adcode");

		while (day != null) {
			if (day.getNodeType() != Node.ELEMENT_NODE) { day = XmlHelper.getNextSibling(day); continue; }
			TRet_Weather_Info.TItem f = new TRet_Weather_Info.TItem();
			f.f_city = city;
			f.f_adcode = adcode;
			f.f_date = XmlHelper.getTextContent(day, "date");
			f.f_week = XmlHelper.getTextContent(day, "dayofweek");
			String s_path = "forecast/day_condition";
			// The path finds the first day_condition under forecast, and the walk then continues
			// over its later siblings, so conditions placed before it are not read; each is keyed
			// by its element name.
			Node node = XmlHelper.getFirstNode(day, s_path);
			while (node != null) {
				if (node.getNodeType() != Node.ELEMENT_NODE) { node = XmlHelper.getNextSibling(node); continue; }
				TRet_Weather_Info.WeatherValue t = new TRet_Weather_Info.WeatherValue();
				t.f_title = XmlHelper.getTextContent(node, "title");
				t.f_value = XmlHelper.getTextContent(node, "value");
				t.f_desc = XmlHelper.getTextContent(node, "description");
				String key = node.getNodeName();
				f.f_values2.put(key, t);

				node = XmlHelper.getNextSibling(node);
			}
			ret.days.add(f);
			day = XmlHelper.getNextSibling(day);

		}
		return 1;
	}

}
