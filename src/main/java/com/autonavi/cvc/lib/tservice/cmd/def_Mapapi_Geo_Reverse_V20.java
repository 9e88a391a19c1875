/*
 * Parses a reverse geocoding reply into a TRet_Mapapi_Geo_Reverse holding a city code, a
 * description and an area code, plus lists of nearby points of interest, roads and crossings.
 * Unlike the other list parsers here, the JSON path treats every part as optional. Missing
 * headers, missing lists and malformed entries are skipped without failing, so any non-failing
 * base code ends in 1. The XML path reads the same headers and hands each list node to
 * XmlHelper.fillObjects with the matching item class.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Geo_Reverse_V20 extends def_Abstract_Base_V20
{
	public def_Mapapi_Geo_Reverse_V20()
	{
		mRequestPath = "/ws/mapapi/geo/reverse/";	
	}

	@Override
	public int OnParse(JSONObject joRoot, ParseHolder xmlRet)
	{
		TRet_Mapapi_Geo_Reverse ret = new TRet_Mapapi_Geo_Reverse();
		xmlRet.result = ret;
		
		// Because ret is placed on the holder first, a failing base code returns with an empty
		// result already set.
		int errcode = super.OnParse(joRoot, xmlRet);
		if(! TErrCode.IsFail(errcode) ) //沒有錯誤訊息
		{
			// Each header string is read on its own, so a missing one leaves only that field unset.
			try {
				ret.f_citycode = joRoot.getString("citycode");
			} catch(JSONException ex) {}
			try {
				ret.f_desc = joRoot.getString("desc");
			} catch(JSONException ex) {}
			try {
				ret.f_adcode = joRoot.getString("adcode");
			} catch(JSONException ex) {}
			
			JSONArray jaPoiList = null;
			JSONArray jaRoadList = null;
			JSONArray jaCrossList = null;
			
			// Each list is read in its own try, so a missing one stays null without losing the
			// others.
			try 
			{
				jaPoiList = joRoot.getJSONObject("poi_list").getJSONArray("poi");
			} 
			catch(JSONException ex) {} //noop
			try 
			{
				jaRoadList = joRoot.getJSONObject("road_list").getJSONArray("road");
			} 
			catch(JSONException ex) {} //noop
			try 
			{
				jaCrossList = joRoot.getJSONObject("cross_list").getJSONArray("cross");
			} 
			catch(JSONException ex) {} //noop
	
			// The null test sits in the loop condition, so an absent poi_list runs zero times
			// instead of throwing.
			for(int i=0; jaPoiList != null && i< jaPoiList.length(); i++) 
			{
				// add is the last step, so an entry that lacks any of its ten fields, or has a
				// non-numeric distance, weight or coordinate, is dropped whole while the loop goes
				// on. For example, three pois with one missing tel give two entries.
				try 
				{
					JSONObject joPoiListItem = jaPoiList.getJSONObject(i);
					
					TRet_Mapapi_Geo_Reverse.Poi_list tPoiListItem = new TRet_Mapapi_Geo_Reverse.Poi_list();

					// Distance, weight, longitude and latitude use getDouble, which in org.json
					// also accepts values sent as numeric strings.
					tPoiListItem.f_distance = joPoiListItem.getDouble("distance");
					tPoiListItem.f_tel = joPoiListItem.getString("tel");
					tPoiListItem.f_name = joPoiListItem.getString("name");
					tPoiListItem.f_weight = joPoiListItem.getDouble("weight");
					tPoiListItem.f_typecode = joPoiListItem.getString("typecode");
					tPoiListItem.f_longitude = joPoiListItem.getDouble("longitude");
					tPoiListItem.f_address = joPoiListItem.getString("address");
					tPoiListItem.f_latitude = joPoiListItem.getDouble("latitude");
					tPoiListItem.f_type = joPoiListItem.getString("type");
					tPoiListItem.f_poiid = joPoiListItem.getString("poiid");

					ret.poi_list.add(tPoiListItem);
				} 
				catch(JSONException ex) {} //noop
			} //for(int i=0; i< jaPoiList.length(); i++) 
		
			// Roads follow the same skip-on-error rule as the poi loop, each entry independent of
			// the others.
			for(int i=0; jaRoadList != null && i< jaRoadList.length(); i++) 
			{
				try 
				{
					JSONObject joRoadListItem = jaRoadList.getJSONObject(i);
					
					TRet_Mapapi_Geo_Reverse.Road_list tRoadListItem = new TRet_Mapapi_Geo_Reverse.Road_list();

					// Road width is read with getDouble here, whereas crossing width below is read
					// with getString into its own field.
					tRoadListItem.f_distance = joRoadListItem.getDouble("distance");
					tRoadListItem.f_direction= joRoadListItem.getString("direction");
					tRoadListItem.f_name= joRoadListItem.getString("name");
					tRoadListItem.f_level= joRoadListItem.getString("level");
					tRoadListItem.f_width= joRoadListItem.getDouble("width");
					tRoadListItem.f_longitude= joRoadListItem.getDouble("longitude");
					tRoadListItem.f_roadid= joRoadListItem.getString("roadid");
					tRoadListItem.f_latitude = joRoadListItem.getDouble("latitude");

					ret.road_list.add(tRoadListItem);
				} 
				catch(JSONException ex) {} //noop
			} //for(int i=0; i< jaRoadList.length(); i++) 
			
			for(int i=0; jaCrossList != null && i< jaCrossList.length(); i++) 
			{
				try 
				{
					// If an array slot is not an object, getJSONObject throws and only that slot
					// is skipped.
					JSONObject joCrossListItem = jaCrossList.getJSONObject(i);
					
					TRet_Mapapi_Geo_Reverse.Cross_list tCrossListItem = new TRet_Mapapi_Geo_Reverse.Cross_list();

					tCrossListItem.f_distance = joCrossListItem.getDouble("distance");
					tCrossListItem.f_direction= joCrossListItem.getString("direction");
					tCrossListItem.f_name= joCrossListItem.getString("name");
					tCrossListItem.f_level= joCrossListItem.getString("level");
					tCrossListItem.f_width= joCrossListItem.getString("width");
					tCrossListItem.f_longitude= joCrossListItem.getDouble("longitude");
					tCrossListItem.f_crossid= joCrossListItem.getString("crossid");
					tCrossListItem.f_latitude = joCrossListItem.getDouble("latitude");

					ret.cross_list.add(tCrossListItem);					
				} 
				catch(JSONException ex) {} //noop
			} //for(int i=0; i< jaCrossList.length(); i++) 

			
			return 1;
		}

		return errcode;
	} //OnParse()
		
	@Override
	public int OnParse(Document xmldoc, ParseHolder xmlRet)
	{
		TRet_Mapapi_Geo_Reverse ret = new TRet_Mapapi_Geo_Reverse();
		xmlRet.result = ret;

		int errcode = super.OnParse(xmldoc, xmlRet);
		if(! TErrCode.IsFail(errcode) ) { //沒有錯誤訊息
			Element eleRoot = xmldoc.getDocumentElement();

			ret.f_citycode = XmlHelper.getTextContent(eleRoot,"citycode");
			ret.f_desc = XmlHelper.getTextContent(eleRoot,"desc");
			ret.f_adcode = XmlHelper.getTextContent(eleRoot,"adcode");

    	    // An absent list is not reported as _C_ERR_PARSE here; each lookup result goes
    	    // straight to fillObjects.
    	    Node nodePoiListItem = XmlHelper.getFirstNode(eleRoot,"poi_list");
			Node nodeRoadListItem = XmlHelper.getFirstNode(eleRoot,"road_list");
			Node nodeCrossListItem = XmlHelper.getFirstNode(eleRoot,"cross_list");
			
		    XmlHelper.fillObjects(nodePoiListItem, ret.poi_list, TRet_Mapapi_Geo_Reverse.Poi_list.class);
			XmlHelper.fillObjects(nodeRoadListItem, ret.road_list, TRet_Mapapi_Geo_Reverse.Road_list.class);
			XmlHelper.fillObjects(nodeCrossListItem, ret.cross_list, TRet_Mapapi_Geo_Reverse.Cross_list.class);
			
			// Returns 1 whatever the lists contained, as the JSON path does.
			return 1;
		}

		return errcode;
	} //OnParse()
	
	
}
// end: class def_Mapapi_Geo_Reverse_V20 extends def_Abstract_Base_V20
