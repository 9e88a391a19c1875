/*
 * Parses the detail response for a single parking lot, from JSON or from XML, into a
 * TRet_Parking_Query_Detail placed on the holder before the base parser runs. Both paths require
 * the parkings/item entry and fail with TErrCode._C_ERR_PARSE without it. Every other section
 * (info, prices, latlons, images, state, star) is filled independently, and a bad one does not
 * stop parsing. Prices and latlons become lists of TShare_ParkingPrice and TShare_ParkingLatLon.
 * The other sections fill sub-objects of the result that the code uses without creating them.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingPrice;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Parking_Query_Detail_V20 extends def_Abstract_Base_V20 {

  public def_Parking_Query_Detail_V20() {
    mRequestPath = "/ws/parking/query/detail/";
  }

  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    TRet_Parking_Query_Detail ret = new TRet_Parking_Query_Detail();
    holder.result = ret;
    JSONObject jobj_parkings = null;// JSONObject for detail.
    JSONObject jobj_info = null;
    JSONArray jsonArray = null;
    int nRet = super.OnParse(json, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    try {// parkings
      // parkings.item must be a JSON object: a missing parkings, or an array under item, fails the
      // whole parse.
      jobj_parkings = json.getJSONObject("parkings").getJSONObject("item");
    }
    catch (JSONException e) {
      e.printStackTrace();
      return TErrCode._C_ERR_PARSE;
    }

    try {// id, comments_count
         // id and comments_count share one try. A missing id therefore leaves comments_count
         // unread, but parsing continues with the sections below.
         ret.f_id = jobj_parkings.getString("id");
         ret.f_comments_count = jobj_parkings.getInt("comments_count");
    }
    catch (JSONException e) {
      e.printStackTrace();
    }

    // Each section has its own try, so a missing or malformed section leaves only that part at
    // defaults; within a section, fields before the failing one keep their values. A key missing
    // from info leaves only its own field at the default.
    try {// info
      // Only a missing or non-object info can throw here. Each opt call falls back to an empty
      // string or zero for an absent key.
      jobj_info = jobj_parkings.getJSONObject("info");
      ret.f_info.f_poiid = jobj_info.optString("poiid");
      ret.f_info.f_adcode = jobj_info.optString("adcode");
      ret.f_info.f_name = jobj_info.optString("name");
      ret.f_info.f_address = jobj_info.optString("address");
      ret.f_info.f_type = jobj_info.optString("type");
      ret.f_info.f_landmark = jobj_info.optString("landmark");
      ret.f_info.f_tag = jobj_info.optString("tag");
      ret.f_info.f_latitude = jobj_info.optDouble("latitude", 0);
      ret.f_info.f_longitude = jobj_info.optDouble("longitude", 0);
      ret.f_info.f_total = jobj_info.optInt("total");
      ret.f_info.f_price = jobj_info.optString("price");
      ret.f_info.f_is_public = jobj_info.optString("is_public");
      ret.f_info.f_data_source = jobj_info.optString("data_source");
      ret.f_info.f_verified = jobj_info.optString("verified");
      ret.f_info.f_reliablility = jobj_info.optString("reliablility");
      ret.f_info.f_telephone = jobj_info.optString("telephone");
    }
    catch (Exception e) {
    }

    try {// prices
      // Prices and latlons are arrays, or a single object under item when there is one.
      jsonArray = jobj_parkings.getJSONObject("prices").optJSONArray("item");
      if (jsonArray == null)
        jsonArray = new JSONArray().put(jobj_parkings.getJSONObject("prices").getJSONObject("item"));
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jobj_prices = jsonArray.getJSONObject(i);
        TShare_ParkingPrice p = new TShare_ParkingPrice();
        // All four keys are required per entry. With two items where the second lacks unit, prices
        // ends with one entry and the remaining items are skipped.
        p.f_price = jobj_prices.getDouble("price");
        p.f_price_type = jobj_prices.getInt("price_type");
        p.f_unit = jobj_prices.getInt("unit");
        p.f_vehicle_type = jobj_prices.getInt("vehicle_type");
        ret.prices.add(p);
      }
    }
    catch (Exception e) {
      ;
    }

    try {// latlons
      jsonArray = jobj_parkings.getJSONObject("latlons").optJSONArray("item");
      if (jsonArray == null)
        jsonArray = new JSONArray().put(jobj_parkings.getJSONObject("latlons").getJSONObject("item"));
      for (int i = 0; i < jsonArray.length(); i++) {
        TShare_ParkingLatLon l = new TShare_ParkingLatLon();
        JSONObject jobj_latlons = jsonArray.getJSONObject(i);
        // Each entry needs latitude, longitude and type. The first incomplete entry ends the loop
        // and keeps the entries added before it.
        l.f_latitude = jobj_latlons.getDouble("latitude");
        l.f_longitude = jobj_latlons.getDouble("longitude");
        l.f_type = jobj_latlons.getInt("type");
        ret.latlons.add(l);
      }
    }
    catch (Exception e) {
      ;
    }

    try {// images
      // Images is read only as a single object. An array under item makes getJSONObject throw, and
      // f_image stays as constructed.
      JSONObject jobj_images = jobj_parkings.getJSONObject("images").getJSONObject("item");
      ret.f_image.f_size = jobj_images.getInt("size");
      ret.f_image.f_type = jobj_images.getInt("type");
      ret.f_image.f_last_update = jobj_images.getString("last_update");
      ret.f_image.f_url = jobj_images.getString("url");
      ret.f_image.f_thumb = jobj_images.getString("thumb");
      ret.f_image.f_thumbbytes = jobj_images.getInt("thumbbytes");
    }
    catch (Exception e) {
      ;
    }

    try {// state
      JSONObject jobj_state = jobj_parkings.getJSONObject("state");
      // All three values are required ints. If free is missing, state and total have already been
      // set and keep their values.
      ret.f_state.f_state = jobj_state.getInt("state");
      ret.f_state.f_total = jobj_state.getInt("total");
      ret.f_state.f_free = jobj_state.getInt("free");
    }
    catch (Exception e) {
      ;
    }

    try {// star
      JSONObject jobj_star = jobj_parkings.getJSONObject("star");
      // yes and no are read as strings, not counts.
      ret.star.f_yes = jobj_star.getString("yes");
      ret.star.f_no = jobj_star.getString("no");
    }
    catch (Exception e) {
      ;
    }

    // Returns 1 whenever parkings.item and the base parse succeeded, even if every later section
    // failed.
    return 1;
  }

  @Override
  public int OnParse(Document doc, ParseHolder holder) {

    TRet_Parking_Query_Detail ret = new TRet_Parking_Query_Detail();

    holder.result = ret;

    Node root = null;
    Node p = null;

    int nRet = super.OnParse(doc, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    root = (Node) doc.getDocumentElement();

    Node prices = null;
    Node latlons = null;
    // The three nodes are located by full path from the root, so prices and latlons are looked up
    // whether or not p exists.
    p = XmlHelper.getFirstNode(root, "parkings/item");
    prices = XmlHelper.getFirstNode(root, "parkings/item/prices");
    latlons = XmlHelper.getFirstNode(root, "parkings/item/latlons");
    if (p == null) {
      return TErrCode._C_ERR_PARSE;
    }
    else {
      // parkings
      ret.f_id = XmlHelper.getTextContent(p, "id");
      // Numeric fields pass 0, or 0.0 for coordinates, matching the field types; text fields use
      // the two-argument form.
      ret.f_comments_count = XmlHelper.getTextContent(p, "comments_count", 0);
      // info
      ret.f_info.f_poiid = XmlHelper.getTextContent(p, "info/poiid");
      ret.f_info.f_adcode = XmlHelper.getTextContent(p, "info/adcode");
      ret.f_info.f_name = XmlHelper.getTextContent(p, "info/name");
      ret.f_info.f_address = XmlHelper.getTextContent(p, "info/address");
      ret.f_info.f_type = XmlHelper.getTextContent(p, "info/type");
      ret.f_info.f_landmark = XmlHelper.getTextContent(p, "info/landmark");
      ret.f_info.f_tag = XmlHelper.getTextContent(p, "info/tag");
      ret.f_info.f_latitude = XmlHelper.getTextContent(p, "info/latitude", 0.0);
      ret.f_info.f_longitude = XmlHelper.getTextContent(p, "info/longitude", 0.0);
      ret.f_info.f_total = XmlHelper.getTextContent(p, "info/total", 0);
      ret.f_info.f_price = XmlHelper.getTextContent(p, "info/price");
      ret.f_info.f_is_public = XmlHelper.getTextContent(p, "info/is_public");
      ret.f_info.f_data_source = XmlHelper.getTextContent(p, "info/data_source");
      ret.f_info.f_verified = XmlHelper.getTextContent(p, "info/verified");
      ret.f_info.f_reliablility = XmlHelper.getTextContent(p, "info/reliablility");
      ret.f_info.f_telephone = XmlHelper.getTextContent(p, "info/telephone");
      // latlons
      XmlHelper.fillObjects(latlons, ret.latlons, TShare_ParkingLatLon.class);
      // images
      ret.f_image.f_size = XmlHelper.getTextContent(p, "images/item/size", 0);
      ret.f_image.f_url = XmlHelper.getTextContent(p, "images/item/url");
      ret.f_image.f_thumbbytes = XmlHelper.getTextContent(p, "images/item/thumbbytes", 0);
      ret.f_image.f_thumb = XmlHelper.getTextContent(p, "images/item/thumb");
      ret.f_image.f_type = XmlHelper.getTextContent(p, "images/item/type", 0);
      ret.f_image.f_last_update = XmlHelper.getTextContent(p, "images/item/last_update");
      // state
      ret.f_state.f_free = XmlHelper.getTextContent(p, "state/free", 0);
      ret.f_state.f_state = XmlHelper.getTextContent(p, "state/state", 0);
      ret.f_state.f_total = XmlHelper.getTextContent(p, "state/total", 0);
      // star
      ret.star.f_yes = XmlHelper.getTextContent(p, "star/yes");
      ret.star.f_no = XmlHelper.getTextContent(p, "star/no");
      // prices
      XmlHelper.fillObjects(prices, ret.prices, TShare_ParkingPrice.class);
    }

    return 1;
  }
}
