/*
 * Parses the vehicle POI search response, from JSON or from XML, into a
 * TRet_Mapapi_Vehicle_Search. Each OnParse puts the new, empty result on the holder before calling
 * the base parser, so the holder has a result even when the base reports a failure and that code
 * is passed back. The JSON path copies total and each entry of poi_list.poi field by field. The
 * XML path reads total and hands the poi_list element to XmlHelper to fill the list. Both paths
 * return 1 on success and TErrCode._C_ERR_PARSE when the list container is absent.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Mapapi_Vehicle_Search_V20 extends def_Abstract_Base_V20 {

  public def_Mapapi_Vehicle_Search_V20() {
    mRequestPath = "/ws/mapapi/vehicle/search/";
  }

  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {

    TRet_Mapapi_Vehicle_Search ret = new TRet_Mapapi_Vehicle_Search();
    holder.result = ret;
    JSONObject jobj = null;// JSONObject for every poi
    JSONArray jsonArray = null;// jsonArray for all poi
    int nRet = super.OnParse(json, holder);// base

    if (TErrCode.IsFail(nRet))
      return nRet;

    try {
      // A missing or non-integer total is ignored, and f_total keeps its constructed value; only
      // the POI list is required.
      ret.f_total = json.getInt("total");// total
    } catch (JSONException e) {
    }

    try {// poi_list
      // poi must be an array: a single object under poi makes getJSONArray throw, and the whole
      // parse fails.
      jsonArray = json.getJSONObject("poi_list").getJSONArray("poi");
    }
    catch (JSONException e) {
      e.printStackTrace();
      return TErrCode._C_ERR_PARSE;
    }
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        // Every key is mandatory. If the third of five entries lacks tel, the method returns a
        // parse error and ret, already on the holder, keeps only the first two entries.
        jobj = jsonArray.getJSONObject(i);
        TRet_Mapapi_Vehicle_Search.Poi_list poi_list = new TRet_Mapapi_Vehicle_Search.Poi_list();
        poi_list.f_name = jobj.getString("name");
        poi_list.f_distance = jobj.getString("distance");
        poi_list.f_citycode = jobj.getString("citycode");
        poi_list.f_tel = jobj.getString("tel");
        poi_list.f_typecode = jobj.getString("typecode");
        poi_list.f_latitude_entrance = jobj.getString("latitude_entrance");
        poi_list.f_longitude_exit = jobj.getString("longitude_exit");
        poi_list.f_cityname = jobj.getString("cityname");
        poi_list.f_latitude_exit = jobj.getString("latitude_exit");
        // Only the main latitude and longitude are read as doubles; the entrance and exit
        // coordinates stay strings.
        poi_list.f_longitude = jobj.getDouble("longitude");
        poi_list.f_keywords = jobj.getString("keywords");
        poi_list.f_address = jobj.getString("address");
        poi_list.f_latitude = jobj.getDouble("latitude");
        poi_list.f_type = jobj.getString("type");
        poi_list.f_id = jobj.getString("id");
        poi_list.f_longitude_entrance = jobj.getString("longitude_entrance");
        ret.poi_list.add(poi_list);
      }
      catch (JSONException e) {
        e.printStackTrace();
        return TErrCode._C_ERR_PARSE;
      }
    }
    return 1;
  }

  @Override
  public int OnParse(Document doc, ParseHolder holder) {
    TRet_Mapapi_Vehicle_Search ret = new TRet_Mapapi_Vehicle_Search();

    holder.result = ret;

    Node root = null;

    int nRet = super.OnParse(doc, holder);// base

    if (TErrCode.IsFail(nRet))
      return nRet;

    root = (Node) doc.getDocumentElement();

    ret.f_total = XmlHelper.getTextContent(root, "total", 0);

    Node p = XmlHelper.getFirstNode(root, "poi_list");
    if (p == null)
      return TErrCode._C_ERR_PARSE;
    else {
      XmlHelper.fillObjects(p, ret.poi_list, TRet_Mapapi_Vehicle_Search.Poi_list.class);
    }

    return 1;
  }
}
