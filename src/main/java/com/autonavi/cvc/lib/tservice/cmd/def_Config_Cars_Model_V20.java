/*
 * Turns the car-model reply for one series, in JSON or XML, into a TRet_Config_Cars_Model holding
 * a total, the series itself and its models. Each overload puts a fresh result into the holder and
 * runs the base parse. On a non-failing code it fills the series and the models and returns 1. In
 * JSON, a missing or malformed series gives _C_ERR_PARSE, while any error among the models only
 * cuts the model list short.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Cars_Model;
import com.autonavi.cvc.lib.tservice.type.TShare_CarModel;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Config_Cars_Model_V20 extends def_Abstract_Base_V20 {
	public def_Config_Cars_Model_V20() {
		mRequestPath = "/ws/config/cars/model/";// 接口路径
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Config_Cars_Model data = new TRet_Config_Cars_Model();
		holder.result = data;
		int ret = super.OnParse(jobj, holder);
		if (!TErrCode.IsFail(ret)) {
			try {

				data.f_total = jobj.getInt("total");
			} catch (JSONException e) {
			}

			JSONObject seriesDeepObj;
			JSONArray portsArray;
			try {
				// Series fields but the picture are required: if one of them is missing the result is
				// 10011.
				seriesDeepObj = jobj.getJSONObject("serieses").getJSONObject("series");
				data.serie.f_id = seriesDeepObj.getInt("id");
				data.serie.f_name = seriesDeepObj.getString("name");
				data.serie.f_is_marketed = seriesDeepObj.getString("is_marketed");
				JSONObject pictureDeepObj = seriesDeepObj.optJSONObject("picture");
				if (pictureDeepObj != null) {
					// These writes go into data.serie.f_picture without creating it, so they rely
					// on the result type providing that object already.
					data.serie.f_picture.f_url = pictureDeepObj.getString("url");
					data.serie.f_picture.f_size = pictureDeepObj.getInt("size");
				}
				
				// 数组
				try {
					// optJSONArray returns null rather than throwing when model holds an object.
					// Wrapping that object in a one-element array lets the loop below handle both
					// shapes.
					portsArray = seriesDeepObj.getJSONObject("models").optJSONArray("model");
					// a single model comes as an object
					if (portsArray == null)
						portsArray = new JSONArray().put(seriesDeepObj.getJSONObject("models").getJSONObject("model"));
					// The catch around this loop swallows every error. If the third model lacks
					// name, for example, two models are kept and the method still returns 1.
					for (int i = 0; i < portsArray.length(); i++) {
						JSONObject jobjCars = portsArray.getJSONObject(i);
						TShare_CarModel carModels = new TShare_CarModel();
						carModels.f_id = jobjCars.getInt("id");
						carModels.f_name = jobjCars.getString("name");
						// fuel_no is optional and becomes an empty string when absent; id and name
						// are required.
						carModels.f_fuel_no = jobjCars.optString("fuel_no");
						
						JSONObject pictureObj = jobjCars.optJSONObject("picture");
						if (pictureObj != null) {
							carModels.f_picture = new TShare_CarModel.Picture();
							carModels.f_picture.f_size = pictureObj.getInt("size");
							carModels.f_picture.f_url = pictureObj.getString("url");
						}
						
						data.models.add(carModels);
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
		TRet_Config_Cars_Model data = new TRet_Config_Cars_Model();
		holder.result = data;
		int ret = super.OnParse(doc, holder);

		if (!TErrCode.IsFail(ret)) {
			Element docElem = doc.getDocumentElement();

			data.f_total = XmlHelper.getTextContent(docElem, "total", 0);

			// The XML overload has no failure branch of its own. The series and its models node
			// are each looked up from the document root.
			Node serieNode = XmlHelper.getFirstNode(docElem, "serieses/series");
			XmlHelper.fillObject(serieNode, data.serie);

			Node modelNode = XmlHelper.getFirstNode(docElem, "serieses/series/models");
			XmlHelper.fillObjects(modelNode, data.models, TShare_CarModel.class);

			return 1;
		}

		return ret;
	}
}
