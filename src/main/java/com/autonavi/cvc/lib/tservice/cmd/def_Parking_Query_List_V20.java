/*
 * Parses the parking list response, from JSON or from XML, into a TRet_Parking_Query_List placed
 * on the holder before the base parser runs. The JSON path reads total and turns each entry of
 * parkings.item into a Parking through getParkingInfo, and it also accepts item as a single
 * object. The XML path builds a Parking from each element child of parkings, reading the fields by
 * relative path. In both paths a broken entry is still added with the fields read so far; the list
 * is never rejected as a whole. A missing parkings element is a parse error only in XML.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Parking_Query_List_V20 extends def_Abstract_Base_V20 {

  public def_Parking_Query_List_V20() {
    mRequestPath = "/ws/parking/query/list/";
  }

  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    TRet_Parking_Query_List ret = new TRet_Parking_Query_List();
    holder.result = ret;
    JSONObject jobj_parkings = null;// JSONObject for parkings
    JSONArray jsonArray = null;// jsonArray for all parking
    int nRet = super.OnParse(json, holder);// base

    if (TErrCode.IsFail(nRet))
      return nRet;

    try {// total
      ret.f_total = json.getInt("total");
    }
    catch (JSONException e) {
    }

    try {// parkings
      // getParkingInfo swallows its own errors, so this catch fires only when parkings or item is
      // missing, or an element is not an object.
      jsonArray = json.getJSONObject("parkings").getJSONArray("item");
      int jsonlength = jsonArray.length();
      for (int i = 0; i < jsonlength; i++) {
        jobj_parkings = jsonArray.getJSONObject(i);
        ret.parking.add(getParkingInfo(jobj_parkings));
      }
    }
    catch (Exception e) {
      try {
        // This is the fallback for a single parking sent as an object. If item was an array whose
        // later element was not an object, the fallback also fails, and the entries collected so
        // far are kept.
        jobj_parkings = json.getJSONObject("parkings").getJSONObject("item");
        ret.parking.add(getParkingInfo(jobj_parkings));
      }
      catch (Exception e2) {
      }
    }
    // Returns 1 even when no parking could be read.
    return 1;
  }

  @Override
  public int OnParse(Document doc, ParseHolder holder) {

    TRet_Parking_Query_List ret = new TRet_Parking_Query_List();

    holder.result = ret;

    Node root = null;
    Node p = null;

    int nRet = super.OnParse(doc, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    root = (Node) doc.getDocumentElement();

    ret.f_total = XmlHelper.getTextContent(root, "total", 0);

    p = XmlHelper.getFirstNode(root, "parkings");
    if (p == null) {
      return TErrCode._C_ERR_PARSE;
    }
    else {
      // Every child element produces a Parking entry; text nodes between elements are skipped.
      for (Node e = p.getFirstChild(); e != null; e = e.getNextSibling()) {
        // Element tag names are not checked, so any element child of parkings is treated as a
        // parking.
        if (e.getNodeType() != Node.ELEMENT_NODE) continue;
        TRet_Parking_Query_List.Parking infoparking = new TRet_Parking_Query_List.Parking();
        infoparking.f_id = XmlHelper.getTextContent(e, "id");
        infoparking.f_info.f_poiid = XmlHelper.getTextContent(e, "info/poiid");
        infoparking.f_info.f_adcode = XmlHelper.getTextContent(e, "info/adcode");
        infoparking.f_info.f_name = XmlHelper.getTextContent(e, "info/name");
        infoparking.f_info.f_address = XmlHelper.getTextContent(e, "info/address");
        infoparking.f_info.f_type = XmlHelper.getTextContent(e, "info/type");
        infoparking.f_info.f_landmark = XmlHelper.getTextContent(e, "info/landmark");
        infoparking.f_info.f_tag = XmlHelper.getTextContent(e, "info/tag");
        infoparking.f_info.f_latitude = XmlHelper.getTextContent(e,
            "info/latitude", 0.0);
        infoparking.f_info.f_longitude = XmlHelper.getTextContent(e,
            "info/longitude", 0.0);
        infoparking.f_info.f_telephone = XmlHelper.getTextContent(e,
            "info/telephone");
        infoparking.f_info.f_data_source = XmlHelper.getTextContent(e,
            "info/data_source");
        infoparking.f_info.f_verified = XmlHelper.getTextContent(e,
            "info/verified");
        infoparking.f_info.f_reliablility = XmlHelper.getTextContent(
            e, "info/reliablility");
        infoparking.f_info.f_total = XmlHelper.getTextContent(e, "info/total",
            0);
        infoparking.f_info.f_price = XmlHelper.getTextContent(e, "info/price");
        infoparking.f_info.f_is_public = XmlHelper.getTextContent(e,
            "info/is_public");
        // Any exception while locating or filling the picture is discarded, f_picture keeps its
        // constructed state, and the entry is still added.
        try {
          XmlHelper.fillObject(
              XmlHelper.getFirstNode(e, "info/images/item"),
              infoparking.f_info.f_picture);
        }
        catch (Exception err) {
        }
        ret.parking.add(infoparking);
      }
    }

    return 1;
  }

  /**
   * Builds one Parking from a JSON entry and never throws. One try covers all keys, so the first
   * missing or mistyped key stops the copying and returns a partly filled object. For example, if
   * info lacks tag, the fields from id to landmark are set, while tag, the fields after it and the
   * picture stay as constructed.
   */
  public TRet_Parking_Query_List.Parking getParkingInfo(JSONObject jobj_parkings) {
    JSONObject jobj_infoparking = null;// JSONObject for info

    TRet_Parking_Query_List.Parking infoparking = new TRet_Parking_Query_List.Parking();

    try {// id, info, images
      infoparking.f_id = jobj_parkings.getString("id");

      jobj_infoparking = jobj_parkings.getJSONObject("info");

      infoparking.f_info.f_poiid = jobj_infoparking.getString("poiid");
      infoparking.f_info.f_adcode = jobj_infoparking.getString("adcode");
      infoparking.f_info.f_name = jobj_infoparking.getString("name");
      infoparking.f_info.f_address = jobj_infoparking.getString("address");
      infoparking.f_info.f_type = jobj_infoparking.getString("type");
      infoparking.f_info.f_landmark = jobj_infoparking
          .getString("landmark");
      infoparking.f_info.f_tag = jobj_infoparking.getString("tag");
      infoparking.f_info.f_latitude = jobj_infoparking.getDouble("latitude");
      infoparking.f_info.f_longitude = jobj_infoparking
          .getDouble("longitude");
      infoparking.f_info.f_total = jobj_infoparking.getInt("total");
      infoparking.f_info.f_price = jobj_infoparking.getString("price");
      infoparking.f_info.f_is_public = jobj_infoparking
          .getString("is_public");
      infoparking.f_info.f_data_source = jobj_infoparking
          .getString("data_source");
      infoparking.f_info.f_verified = jobj_infoparking.getString("verified");
      infoparking.f_info.f_telephone = jobj_infoparking
          .getString("telephone");
      infoparking.f_info.f_reliablility = jobj_infoparking
          .getString("reliablility");

      // The picture is read only from images.item as a single object, and it is copied last, so it
      // is filled only when every preceding key was present.
      JsonHelper.fillObject(jobj_infoparking.getJSONObject("images")
          .getJSONObject("item"), infoparking.f_info.f_picture);
    }
    catch (Exception e) {
    }
    return infoparking;
  }
}
