/*
 * Turns the car-brand list reply, in JSON or XML, into a TRet_Config_Cars_Brand holding a total
 * and a list of brands. Each overload puts a fresh result into the holder and runs the base parse.
 * On a non-failing code it fills the brands and returns 1, or returns _C_ERR_PARSE when the brand
 * data is missing or malformed.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Cars_Brand;
import com.autonavi.cvc.lib.tservice.type.TShare_CarBrand;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Config_Cars_Brand_V20 extends def_Abstract_Base_V20 {
	public def_Config_Cars_Brand_V20() {
		mRequestPath = "/ws/config/cars/brand/";// 接口路径
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Config_Cars_Brand data = new TRet_Config_Cars_Brand();
		holder.result = data;
		int ret = super.OnParse(jobj, holder);
		if (!TErrCode.IsFail(ret)) {
			try {

				// A missing or non-integer total is ignored, and the brands are still read.
				data.f_total = jobj.getInt("total");
			} catch (JSONException e) {
			}
			JSONArray jsonArray;
			try {
				// Here brand must be an array. A single brand sent as an object makes getJSONArray
				// throw, and the whole parse fails.
				jsonArray = jobj.getJSONObject("brands").getJSONArray("brand");
			} catch (JSONException e) {
				e.printStackTrace();
				return TErrCode._C_ERR_PARSE;
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject jobjCars = jsonArray.getJSONObject(i);
					TShare_CarBrand carBrand = new TShare_CarBrand();
					carBrand.f_id = jobjCars.getInt("id");
					carBrand.f_name = jobjCars.getString("name");
					carBrand.f_pyheader = jobjCars.getString("pyheader");
					// The picture is optional, but when it is present both size and url are
					// required.
					JSONObject pictureObj = jobjCars.optJSONObject("picture");
					if (pictureObj != null) {
						carBrand.f_picture = new TShare_Picture();
						carBrand.f_picture.f_size = pictureObj.getInt("size");
						carBrand.f_picture.f_url = pictureObj.getString("url");
					}
					
					data.brands.add(carBrand);
				} catch (JSONException e) {
					e.printStackTrace();
					// One bad brand fails the whole reply, but brands added before it stay in
					// data.brands, which the holder already holds.
					return TErrCode._C_ERR_PARSE;
				}
			}

			return 1;
		}

		return ret;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Config_Cars_Brand data = new TRet_Config_Cars_Brand();
		holder.result = data;
		int ret = super.OnParse(doc, holder);

		if (!TErrCode.IsFail(ret)) {
			Element docElem = doc.getDocumentElement();

			data.f_total = XmlHelper.getTextContent(docElem, "total", 0);

			Node brandsNode = XmlHelper.getFirstNode(docElem, "brands");
			// Only a missing brands element fails the XML parse. The total falls back to 0 when it
			// can't be read.
			if (brandsNode == null) {
				ret = TErrCode._C_ERR_PARSE;
			} else {
				XmlHelper.fillObjects(brandsNode, data.brands, TShare_CarBrand.class);
				ret = 1;
			}
		}

		return ret;
	}
}
