/*
 * Turns a POI search response into a TRet_Mapapi_Poi_ that holds one TShare_Poi per result, read
 * from either a JSON object or a DOM document. The stream overload returns 1 without reading
 * anything. Each of the other overloads first stores a fresh result in holder.result, then lets
 * def_Abstract_Base_V20.OnParse check the common part of the response, and stops with that code
 * when TErrCode.IsFail reports a failure. The same sixteen fields are copied in three places (the
 * single-object JSON branch, the array JSON branch and the XML loop), so a field added to
 * TShare_Poi has to be added in all three.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Poi__V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Poi__V20() {
		// Unlike the sibling commands, which use a /ws/mapapi/ route, this constructor sets the
		// request path to a literal text.
		mRequestPath = "!!!!!!!abstract class : no path";
	}

	@Override
	public int OnParse(InputStream input, ParseHolder holder) {
		// Nothing is read from the stream and holder.result is left untouched; the value 1 is
		// returned directly.
		return 1;
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Mapapi_Poi_ result = new TRet_Mapapi_Poi_();
		// The result is attached before the base check, so callers find a TRet_Mapapi_Poi_ in the
		// holder even when the base parse fails and this method returns early.
		holder.result = result;

		int errcode = super.OnParse(jobj, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;
		try {
			// poi_list is required: if it is missing, or total is missing or not numeric, the
			// getter throws JSONException and the method returns _C_ERR_PARSE with pois still
			// empty.
			JSONObject jpoi_arr = jobj.getJSONObject("poi_list");
			// a single result comes as an object, several as an array
			if (jobj.getInt("total") == 1) {
				// Every key is read with a throwing getter, so a single absent field makes the
				// call return _C_ERR_PARSE and this POI is never added.
				JSONObject job1 = jpoi_arr.getJSONObject("poi");
				TShare_Poi poi_obj = new TShare_Poi();

				poi_obj.f_distance = job1.getDouble("distance");
				poi_obj.f_citycode = job1.getString("citycode");
				poi_obj.f_tel = job1.getString("tel");
				poi_obj.f_name = job1.getString("name");
				poi_obj.f_typecode = job1.getString("typecode");
				poi_obj.f_latitude = job1.getDouble("latitude");
				poi_obj.f_longitude = job1.getDouble("longitude");
				poi_obj.f_latitude_entrance = job1.getString("latitude_entrance");
				poi_obj.f_longitude_entrance = job1.getString("longitude_entrance");

				poi_obj.f_longitude_exit = job1.getString("longitude_exit");
				poi_obj.f_latitude_exit = job1.getString("latitude_exit");
				poi_obj.f_cityname = job1.getString("cityname");
				poi_obj.f_address = job1.getString("address");
				poi_obj.f_id = job1.getString("id");
				poi_obj.f_keywords = job1.getString("keywords");
				poi_obj.f_type = job1.getString("type");
				result.pois.add(poi_obj);

			}
			else {
				// A total of 0 or above 1 also takes this branch, so poi must then be an array.
				// For total 3 the loop adds items 0, 1 and 2 in order; if item 2 lacks a key,
				// items 0 and 1 stay in result.pois but _C_ERR_PARSE is returned.
				JSONArray jpoi_obj = jpoi_arr.getJSONArray("poi");
				for (int i = 0; i < jpoi_obj.length(); i++) {
					TShare_Poi poi_obj = new TShare_Poi();
					JSONObject job = jpoi_obj.getJSONObject(i);

					poi_obj.f_distance = job.getDouble("distance");
					poi_obj.f_citycode = job.getString("citycode");
					poi_obj.f_tel = job.getString("tel");
					poi_obj.f_name = job.getString("name");
					poi_obj.f_typecode = job.getString("typecode");
					poi_obj.f_latitude = job.getDouble("latitude");
					poi_obj.f_longitude = job.getDouble("longitude");
					poi_obj.f_latitude_entrance = job.getString("latitude_entrance");
					poi_obj.f_longitude_entrance = job.getString("longitude_entrance");

					poi_obj.f_longitude_exit = job.getString("longitude_exit");
					poi_obj.f_latitude_exit = job.getString("latitude_exit");
					poi_obj.f_cityname = job.getString("cityname");
					poi_obj.f_address = job.getString("address");
					poi_obj.f_id = job.getString("id");
					poi_obj.f_keywords = job.getString("keywords");
					poi_obj.f_type = job.getString("type");
					result.pois.add(poi_obj);
				}
			}

			// f_total is not set on the JSON path; only the XML overload fills it.
			errcode = 1;
		} catch (JSONException e) {
			e.printStackTrace();
			errcode = TErrCode._C_ERR_PARSE;
		}
		return errcode;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Mapapi_Poi_ result = new TRet_Mapapi_Poi_();
		holder.result = result;

		int errcode = super.OnParse(doc, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;

		Element eroot = doc.getDocumentElement();
		// Here a missing poi_list is caught by a null check, whereas the JSON overload relies on
		// an exception for the same case.
		Node node_poi_list = XmlHelper.getFirstNode(eroot, "poi_list");
		if (node_poi_list == null)
			return TErrCode._C_ERR_PARSE;

		// total is read as text and converted with Integer.parseInt; a non-numeric value throws
		// NumberFormatException, which this method does not catch.
		result.f_total = Integer.parseInt(XmlHelper.getTextContent(eroot, "total"));

		// The loop starts at the first child and reaches each later one through
		// XmlHelper.getNextSibling, turning every node it visits into a TShare_Poi.
		Node node_c = node_poi_list.getFirstChild();
		for (; node_c != null; node_c = XmlHelper.getNextSibling(node_c)) {
			TShare_Poi poi_obj = new TShare_Poi();
			// The numeric fields use the getTextContent overload that takes a double argument (0d
			// here) and returns a double, so the value goes straight into f_distance, f_latitude
			// and f_longitude.
			poi_obj.f_distance = XmlHelper.getTextContent(node_c, "distance", 0d);
			poi_obj.f_citycode = XmlHelper.getTextContent(node_c, "citycode");
			poi_obj.f_tel = XmlHelper.getTextContent(node_c, "tel");
			poi_obj.f_name = XmlHelper.getTextContent(node_c, "name");
			poi_obj.f_typecode = XmlHelper.getTextContent(node_c, "typecode");
			poi_obj.f_latitude = XmlHelper.getTextContent(node_c, "latitude", 0d);
			poi_obj.f_longitude = XmlHelper.getTextContent(node_c, "longitude", 0d);
			poi_obj.f_latitude_entrance = XmlHelper.getTextContent(node_c, "latitude_entrance");
			poi_obj.f_longitude_entrance = XmlHelper.getTextContent(node_c, "longitude_entrance");

			poi_obj.f_longitude_exit = XmlHelper.getTextContent(node_c, "longitude_exit");
			poi_obj.f_latitude_exit = XmlHelper.getTextContent(node_c, "latitude_exit");
			poi_obj.f_cityname = XmlHelper.getTextContent(node_c, "cityname");
			poi_obj.f_address = XmlHelper.getTextContent(node_c, "address");
			poi_obj.f_id = XmlHelper.getTextContent(node_c, "id");
			poi_obj.f_keywords = XmlHelper.getTextContent(node_c, "keywords");
			poi_obj.f_type = XmlHelper.getTextContent(node_c, "type");
			result.pois.add(poi_obj);
		}

		return 1;
	}
}
