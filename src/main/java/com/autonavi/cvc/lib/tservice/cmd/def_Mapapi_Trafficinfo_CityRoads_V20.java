/*
 * Parses the list of roads with traffic data for a city into
 * TRet_Mapapi_Trafficinfo_Cityroads.roads. The JSON overload reads road_list/road itself, while
 * the XML overload hands the mapping to XmlHelper.fillObjects. Once the base check passes, both
 * return 1 no matter how many roads were read.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo_Cityroads;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Trafficinfo_CityRoads_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Trafficinfo_CityRoads_V20() {
		mRequestPath = "/ws/mapapi/trafficinfo/cityroads/";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Mapapi_Trafficinfo_Cityroads result = new TRet_Mapapi_Trafficinfo_Cityroads();
		holder.result = result;

		int errcode = super.OnParse(jobj, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;

		try {
			// A missing road_list or road array leaves roads empty, and the call still returns 1.
			JSONObject jlist = jobj.getJSONObject("road_list");
			JSONArray jroadarr = jlist.getJSONArray("road");
			for (int i = 0; i < jroadarr.length(); i++) {
				// A Road is added only after all four fields have been read. With three roads
				// where the second lacks sp, only the first ends up in the list, because the
				// exception ends the loop.
				TRet_Mapapi_Trafficinfo_Cityroads.Road road = new TRet_Mapapi_Trafficinfo_Cityroads.Road();
				road.f_adcode = jroadarr.getJSONObject(i).getString("adcode");
				road.f_county = jroadarr.getJSONObject(i).getString("county");
				road.f_rname = jroadarr.getJSONObject(i).getString("rname");
				road.f_sp = jroadarr.getJSONObject(i).getString("sp");
				result.roads.add(road);
			}

		} catch (JSONException e) {
			// keep whatever was parsed so far
		}
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Mapapi_Trafficinfo_Cityroads result = new TRet_Mapapi_Trafficinfo_Cityroads();
		holder.result = result;
		int errcode = super.OnParse(doc, holder);
		if (TErrCode.IsFail(errcode)) {
			return errcode;
		}
		Element eroot = doc.getDocumentElement();
		Node enode = XmlHelper.getFirstNode(eroot, "road_list");
		// XmlHelper.fillObjects, driven by the Road class, does the mapping from road_list's
		// children to Road fields.
		XmlHelper.fillObjects(enode, result.roads, TRet_Mapapi_Trafficinfo_Cityroads.Road.class);

		return 1;
	}

}
