/*
 * Turns the car-series reply for one brand, in JSON or XML, into a TRet_Config_Cars_Series holding
 * a total, the brand itself and its series. Each overload puts a fresh result into the holder and
 * runs the base parse. On a non-failing code it fills the brand and the series and returns 1. In
 * JSON, a missing or malformed brand gives _C_ERR_PARSE, while errors among the series only cut
 * the list short. In XML, only a missing serieses element fails.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Cars_Series;
import com.autonavi.cvc.lib.tservice.type.TShare_CarSerie;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Config_Cars_Series_V20 extends def_Abstract_Base_V20 {
	public def_Config_Cars_Series_V20() {
		mRequestPath = "/ws/config/cars/series/";// 接口路径
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Config_Cars_Series data = new TRet_Config_Cars_Series();
		holder.result = data;
		int ret = super.OnParse(jobj, holder);
		if (!TErrCode.IsFail(ret)) {
			try {

				// A missing or non-integer total is ignored, and parsing goes on.
				data.f_total = jobj.getInt("total");
			} catch (JSONException e) {
			}
			JSONObject brandDeepObj;
			try {
				// Brand fields but the picture are required: if one of them is missing the result is
				// 10011.
				brandDeepObj = jobj.getJSONObject("brands").getJSONObject("brand");
				data.brand.f_id = brandDeepObj.getInt("id");
				data.brand.f_name = brandDeepObj.getString("name");
				data.brand.f_pyheader = brandDeepObj.getString("pyheader");
				JSONObject pictureDeepObj = brandDeepObj.optJSONObject("picture");
				if (pictureDeepObj != null) {
					// These writes go into data.brand.f_picture without creating it, so they rely
					// on the result type providing that object already.
					data.brand.f_picture.f_url = pictureDeepObj.getString("url");
					data.brand.f_picture.f_size = pictureDeepObj.getInt("size");
				}
				
				// 数组
				try {
					// optJSONArray returns null when series holds a single object instead of an
					// array. That object is wrapped in a one-element array so both shapes go
					// through the same loop.
					JSONArray portsArray = brandDeepObj.getJSONObject("serieses").optJSONArray("series");
					// a single series comes as an object
					if (portsArray == null)
						portsArray = new JSONArray().put(brandDeepObj.getJSONObject("serieses").getJSONObject("series"));
					// Any error inside is swallowed by the catch below. A series without
					// is_marketed, for example, ends the list with earlier series kept, and the
					// method still returns 1.
					for (int i = 0; i < portsArray.length(); i++) {
						JSONObject jobjCars = portsArray.getJSONObject(i);
						TShare_CarSerie carSeries = new TShare_CarSerie();
						carSeries.f_id = jobjCars.getInt("id");
						carSeries.f_name = jobjCars.getString("name");
						carSeries.f_is_marketed = jobjCars.getString("is_marketed");
						
						// A series picture is optional, but when it is present both size and url
						// are required.
						JSONObject pictureObj = jobjCars.optJSONObject("picture");
						if (pictureObj != null) {
							carSeries.f_picture = new TShare_CarSerie.Picture();
							carSeries.f_picture.f_size = pictureObj.getInt("size");
							carSeries.f_picture.f_url = pictureObj.getString("url");
						}
						
						data.series.add(carSeries);
					}
				} catch (Exception e) {
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return TErrCode._C_ERR_PARSE;
			}

			return 1;
		}

		return ret;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Config_Cars_Series data = new TRet_Config_Cars_Series();
		holder.result = data;
		int ret = super.OnParse(doc, holder);

		if (!TErrCode.IsFail(ret)) {
			Element docElem = doc.getDocumentElement();

			data.f_total = XmlHelper.getTextContent(docElem, "total", 0);

			// The brand is filled from the first brands/brand node before the check below, which
			// fails the parse only when the serieses element is absent.
			XmlHelper.fillObject(XmlHelper.getFirstNode(docElem, "brands/brand"), data.brand);

			Node serieses = XmlHelper.getFirstNode(docElem, "brands/brand/serieses");
			if (serieses == null) {
				ret = TErrCode._C_ERR_PARSE;
			} else {
				XmlHelper.fillObjects(serieses, data.series, TShare_CarSerie.class);
				ret = 1;
			}
		}

		return ret;
	}
}
