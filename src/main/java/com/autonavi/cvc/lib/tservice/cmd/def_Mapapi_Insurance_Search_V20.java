/*
 * Parses an insurance point search reply into a TRet_Mapapi_Insurance_Search with a total and a
 * list of Poi_list entries. JSON entries are read field by field, all as strings, including
 * coordinates, distance and weight. Any missing field, or an absent poi_list.poi array, ends the
 * parse with _C_ERR_PARSE. The XML path requires the poi_list node and fills the list through
 * XmlHelper.fillObjects.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Insurance_Search;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Insurance_Search_V20 extends def_Abstract_Base_V20{
	public def_Mapapi_Insurance_Search_V20(){
		mRequestPath = "/ws/mapapi/insurance/search/";
	}

	@Override
	public int OnParse(JSONObject joRoot, ParseHolder xmlRet) {
		TRet_Mapapi_Insurance_Search ret = new TRet_Mapapi_Insurance_Search();
		xmlRet.result = ret;

		// ret is already on the holder, so a failing code still leaves the empty result set.
		int errcode = super.OnParse(joRoot, xmlRet);
		if(!TErrCode.IsFail(errcode)){
			try {
				// An absent total is tolerated and does not stop the list from being read.
				ret.f_total = joRoot.getInt("total");
			} catch(JSONException ex) {}
			
			JSONArray jaPoiList;
			try {
				jaPoiList = joRoot.getJSONObject("poi_list").getJSONArray("poi");
			} catch(JSONException ex) {
				ex.printStackTrace();
				return TErrCode._C_ERR_PARSE; 
			}

			for(int i=0; i< jaPoiList.length(); i++) 
			{
				try 
				{
					// Seventeen fields are required per entry. The first entry missing one returns
					// _C_ERR_PARSE, yet the entries added before it stay in ret.poi_list on the
					// holder.
					JSONObject joPoiListItem = jaPoiList.getJSONObject(i);
					
					TRet_Mapapi_Insurance_Search.Poi_list tPoiListItem = new TRet_Mapapi_Insurance_Search.Poi_list();

					tPoiListItem.f_name = joPoiListItem.getString("name");
					// Distance, weight and every coordinate go into string fields, unlike the
					// reverse geocoding parser, which reads them as doubles.
					tPoiListItem.f_distance = joPoiListItem.getString("distance");
					tPoiListItem.f_citycode = joPoiListItem.getString("citycode");
					tPoiListItem.f_tel = joPoiListItem.getString("tel");
					tPoiListItem.f_weight = joPoiListItem.getString("weight");
					tPoiListItem.f_typecode= joPoiListItem.getString("typecode");
					tPoiListItem.f_latitude_entrance= joPoiListItem.getString("latitude_entrance");
					tPoiListItem.f_longitude_exit= joPoiListItem.getString("longitude_exit");
					tPoiListItem.f_cityname= joPoiListItem.getString("cityname");
					tPoiListItem.f_latitude_exit= joPoiListItem.getString("latitude_exit");
					tPoiListItem.f_longitude= joPoiListItem.getString("longitude");
					tPoiListItem.f_keywords = joPoiListItem.getString("keywords");
					tPoiListItem.f_address = joPoiListItem.getString("address");
					tPoiListItem.f_latitude = joPoiListItem.getString("latitude");
					tPoiListItem.f_type = joPoiListItem.getString("type");
					tPoiListItem.f_id = joPoiListItem.getString("id");
					tPoiListItem.f_longitude_entrance = joPoiListItem.getString("longitude_entrance");
					
					ret.poi_list.add(tPoiListItem);                 
				}catch(JSONException ex) {
					ex.printStackTrace();
					return TErrCode._C_ERR_PARSE; 
				}
			}

			return 1;
		}

		return errcode;
	}

	@Override
	public int OnParse(Document xmldoc, ParseHolder xmlRet) {
		TRet_Mapapi_Insurance_Search ret = new TRet_Mapapi_Insurance_Search();
		xmlRet.result = ret;

		int errcode = super.OnParse(xmldoc, xmlRet);
		if(!TErrCode.IsFail(errcode)) { 
			Element eleRoot = xmldoc.getDocumentElement();

			ret.f_total = XmlHelper.getTextContent(eleRoot,"total",0);

			Node nodePoiListItem = XmlHelper.getFirstNode(eleRoot,"poi_list");
			// Without poi_list, the XML reply counts as a parse failure, matching the JSON path.
			if( nodePoiListItem == null) {    return TErrCode._C_ERR_PARSE; }

			XmlHelper.fillObjects(nodePoiListItem, ret.poi_list, TRet_Mapapi_Insurance_Search.Poi_list.class);
			
			return 1;
		}

		return errcode;
	}
}
