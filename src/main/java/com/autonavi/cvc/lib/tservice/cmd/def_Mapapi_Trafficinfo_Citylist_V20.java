/*
 * Parses the list of cities with traffic data into TRet_Mapapi_Trafficinfo_Citylist.citys. The
 * JSON overload reads city_list/city itself, while the XML overload delegates to
 * XmlHelper.fillObjects. Once the base check passes, both return 1 regardless of how many cities
 * were read.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo_Citylist;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Trafficinfo_Citylist_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Trafficinfo_Citylist_V20() {
		mRequestPath = "/ws/mapapi/trafficinfo/citylist/";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Mapapi_Trafficinfo_Citylist result = new TRet_Mapapi_Trafficinfo_Citylist();
		holder.result = result;

		int errcode = super.OnParse(jobj, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;

		try {
			// A missing city_list or city array gives an empty citys list and a return value of 1.
			JSONObject jlist = jobj.getJSONObject("city_list");
			JSONArray jcityarr = jlist.getJSONArray("city");
			for (int i = 0; i < jcityarr.length(); i++) {
				// Each City is added only after adcode, cname and pname have all been read. If the
				// fourth entry lacks pname, the first three are kept and the loop stops.
				TRet_Mapapi_Trafficinfo_Citylist.City city = new TRet_Mapapi_Trafficinfo_Citylist.City();
				city.f_adcode = jcityarr.getJSONObject(i).getString("adcode");
				city.f_cname = jcityarr.getJSONObject(i).getString("cname");
				city.f_pname = jcityarr.getJSONObject(i).getString("pname");
				result.citys.add(city);
			}

		} catch (JSONException e) {
			// keep whatever was parsed so far
		}
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Mapapi_Trafficinfo_Citylist result = new TRet_Mapapi_Trafficinfo_Citylist();
		holder.result = result;
		int errcode = super.OnParse(doc, holder);
		if (TErrCode.IsFail(errcode)) {
			return errcode;
		}
		Element eroot = doc.getDocumentElement();
		Node enode = XmlHelper.getFirstNode(eroot, "city_list");
		// XmlHelper.fillObjects maps city_list's children onto City objects, so the JSON and XML
		// field mappings live in different places.
		XmlHelper.fillObjects(enode, result.citys, TRet_Mapapi_Trafficinfo_Citylist.City.class);

		return 1;

	}

}
