/*
 * Parses a traffic-status query into TRet_Mapapi_Trafficinfo. Each trafficinfo entry becomes a
 * Trafficinfo with a description, an evaluation, and items that carry road attributes, location
 * codes and coordinate pairs. The JSON overload accepts trafficinfo as either an object or an
 * array and passes each entry to getTrafficinfo, while the XML overload walks the DOM itself. JSON
 * keys prefixed with @ hold the values that the XML path reads as attributes. Once the base check
 * passes, both overloads return 1 however much was parsed.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Trafficinfo_Search_Locationcode_V20 extends def_Abstract_Base_V20 {

	public def_Mapapi_Trafficinfo_Search_Locationcode_V20() {
		mRequestPath = "/ws/mapapi/trafficinfo/search_locationcode/";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Mapapi_Trafficinfo result = new TRet_Mapapi_Trafficinfo();
		holder.result = result;

		int errcode = super.OnParse(jobj, holder);
		if (TErrCode.IsFail(errcode))
			return errcode;
		try {
			// A JSONException from either lookup, including the case where trafficinfo is an
			// array, falls through to the array attempt in the catch block.
			JSONObject jlist = jobj.getJSONObject("traffic_list");
			JSONObject jtra = jlist.getJSONObject("trafficinfo");
			result.trafficinfo.add(getTrafficinfo(jtra));
		} catch (JSONException e) {
			// not a single object, parse it as an array
			try {
					// traffic_list is looked up again here. If it is missing this time too, the
					// second exception is printed and the result stays empty.
					JSONArray jtraarr =jobj.getJSONObject("traffic_list").getJSONArray("trafficinfo");
					for (int i=0;i<jtraarr.length();i++){
						JSONObject jtra = jtraarr.getJSONObject(i);
						// getTrafficinfo handles its own JSONException, so a malformed entry still
						// adds a partly filled Trafficinfo and the loop carries on.
						result.trafficinfo.add(getTrafficinfo(jtra));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
		}

		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Mapapi_Trafficinfo result = new TRet_Mapapi_Trafficinfo();
		holder.result = result;

		int errcode = super.OnParse(doc, holder);
		if (TErrCode.IsFail(errcode)) {
			return errcode;
		}

		Element eroot = doc.getDocumentElement();
		Node traffic_list = XmlHelper.getFirstNode(eroot, "traffic_list");
		// Parsing starts at the first trafficinfo node. From there the loop walks every later
		// sibling with the plain DOM getNextSibling and treats each element sibling as another
		// entry, whatever its name.
		Node enodes = XmlHelper.getFirstNode(traffic_list, "trafficinfo");
		while (enodes != null) {
			if (enodes.getNodeType() != Node.ELEMENT_NODE) { enodes = enodes.getNextSibling(); continue; }
			TRet_Mapapi_Trafficinfo.Trafficinfo trainfo = new TRet_Mapapi_Trafficinfo.Trafficinfo();
			Node enode = null;
			enode = XmlHelper.getFirstNode(enodes, "evaluation");
			// fillObject copies the content of evaluation into f_evaluation; the overall state is
			// then read separately from the state attribute of the overall element.
			XmlHelper.fillObject(enode, trainfo.f_evaluation);
			Node node_overall = XmlHelper.getFirstNode(enode, "overall");
			trainfo.f_evaluation.f_overallstate = XmlHelper.getAttribute(node_overall, "state");

			trainfo.f_description = XmlHelper.getTextContent(enodes, "description");
			Node items = XmlHelper.getFirstNode(enodes, "items");
			Node item = XmlHelper.getFirstNode(items, "item");
			while (item != null) {
				if (item.getNodeType() != Node.ELEMENT_NODE) { item = item.getNextSibling(); continue; }
				TRet_Mapapi_Trafficinfo.Trafficinfoitems traitem = new TRet_Mapapi_Trafficinfo.Trafficinfoitems();
				traitem.f_road = XmlHelper.getAttribute(item, "road");
				traitem.f_status = XmlHelper.getAttribute(item, "status");
				traitem.f_direction = XmlHelper.getAttribute(item, "direction");
				traitem.f_heading = XmlHelper.getAttribute(item, "heading");
				traitem.f_speed = XmlHelper.getAttribute(item, "speed");

				String lcode = XmlHelper.getTextContent(item, "lcodes");
				// Location codes are split on commas: "1,2,3" adds three codes, and an empty
				// lcodes text adds one empty string.
				String[] lcodes = lcode.split(",");
				for (String tmp : lcodes)
					traitem.f_lcodes.add(tmp);

				// coordinates come as "lon,lat,lon,lat,..."
				String coor = XmlHelper.getTextContent(item, "coors");
				if (!"".equals(coor)) {
					// For "116.3,39.9,116.4,39.8" the loop makes two Locations, with even indexes
					// as longitude and odd ones as latitude; an empty text adds none.
					String[] coors = coor.split(",");
					for (int i = 0; i < coors.length; i += 2) {
						TRet_Mapapi_Trafficinfo.Location location = new TRet_Mapapi_Trafficinfo.Location();
						location.f_longitude = coors[i];
						location.f_latitude = coors[i + 1];
						traitem.f_location.add(location);
					}
				}
				trainfo.f_trafficinfo.add(traitem);
				// Items and entries advance with the plain DOM getNextSibling; the text nodes it also
				// visits are skipped at the top of each loop.
				item = item.getNextSibling();
			}
			// Each entry is added only after all of its items have been processed.
			result.trafficinfo.add(trainfo);
			enodes = enodes.getNextSibling();
		}
		return 1;

	}

	@SuppressWarnings("static-access")
	public TRet_Mapapi_Trafficinfo.Trafficinfo getTrafficinfo(JSONObject jtra) {
		TRet_Mapapi_Trafficinfo.Trafficinfo trainfo = new TRet_Mapapi_Trafficinfo.Trafficinfo();
		try {
			trainfo.f_description = jtra.getString("description");

			JsonHelper.fillObject(jtra.getJSONObject("evaluation"), trainfo.f_evaluation);
			// overall is an object holding its text under #text and its attribute under @state;
			// @state is the same value the XML path reads through getAttribute(node_overall,
			// "state").
			trainfo.f_evaluation.f_overall = jtra.getJSONObject("evaluation").getJSONObject("overall").getString("#text");
			trainfo.f_evaluation.f_overallstate = jtra.getJSONObject("evaluation").getJSONObject("overall").getString("@state");
			// items.item must be an array. When it is a single object, the call throws here and
			// the entry is returned with no items.
			JSONArray items = jtra.getJSONObject("items").getJSONArray("item");
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				TRet_Mapapi_Trafficinfo.Trafficinfoitems traitem = new TRet_Mapapi_Trafficinfo.Trafficinfoitems();
				traitem.f_direction = item.getString("@direction");
				traitem.f_road = item.getString("@road");
				traitem.f_status = item.getString("@status");
				traitem.f_heading = item.getString("@heading");
				traitem.f_speed = item.getString("@speed");

				// lcodes and coors are split exactly as in the XML overload, with the same
				// empty-text behaviour.
				String lcode = item.getString("lcodes");
				String[] lcodes = lcode.split(",");
				for (String tmp : lcodes)
					traitem.f_lcodes.add(tmp);
				String coor = item.getString("coors");
				if (!"".equals(coor)) {
					String[] coors = coor.split(",");
					for (int j = 0; j < coors.length; j += 2) {
						TRet_Mapapi_Trafficinfo.Location location = new TRet_Mapapi_Trafficinfo.Location();
						location.f_longitude = coors[j];
						location.f_latitude = coors[j + 1];
						traitem.f_location.add(location);
					}
				}

				trainfo.f_trafficinfo.add(traitem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return trainfo;
	}
}
