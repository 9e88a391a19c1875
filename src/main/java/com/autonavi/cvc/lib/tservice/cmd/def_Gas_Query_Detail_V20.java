/*
 * Turns a gas-station detail reply from "/ws/gas/query/detail/" into a TRet_Gas_Query_Detail, with
 * one parser for JSON and one for an XML DOM. Each parser first puts a fresh result into the
 * ParseHolder and lets the base class parse the shared part of the reply. Only if that did not
 * fail does it read the single gases/item entry: its id, the info fields, the coordinate points,
 * the image, the state counts and the star counts. A missing item ends the call with _C_ERR_PARSE.
 * In the JSON parser, other missing sections only leave their own fields unset. In both parsers
 * the call then returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Gas_Query_Detail_V20 extends def_Abstract_Base_V20 {
    public def_Gas_Query_Detail_V20() {
        this.mRequestPath = "/ws/gas/query/detail/";
    }

    @Override
    public int OnParse(JSONObject json, ParseHolder ph) {
        JSONObject itemJson;
        // The result is stored in ph before the base parse, so the holder carries this empty
        // object even when the base reports a failure and that code is returned unchanged.
        TRet_Gas_Query_Detail result = new TRet_Gas_Query_Detail();
        ph.result = result;
        int err = super.OnParse(json, ph);
        if (!TErrCode.IsFail(err)) {
            try {
                // Both levels must be present as objects; if either is missing, the trace is
                // printed and the call returns _C_ERR_PARSE, leaving the still-empty result in ph.
                itemJson = json.getJSONObject("gases").getJSONObject("item");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return TErrCode._C_ERR_PARSE;
            }
            try {
                // A missing id is only logged, and parsing goes on with f_id unset.
                result.f_id = itemJson.getString("id");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            try {
                // A key missing from info leaves only its own field at the default.
                JSONObject analysis = itemJson.getJSONObject("info");
                result.f_poiid = analysis.optString("poiid");
                result.f_adcode = analysis.optString("adcode");
                result.f_name = analysis.optString("name");
                result.f_address = analysis.optString("address");
                result.f_type = analysis.optString("type");
                result.f_landmark = analysis.optString("landmark");
                result.f_tag = analysis.optString("tag");
                result.f_latitude = analysis.optString("latitude");
                result.f_longitude = analysis.optString("longitude");
                result.f_data_source = analysis.optString("data_source");
                result.f_verified = analysis.optString("verified");
                result.f_reliablility = analysis.optString("reliablility");
                result.f_price93 = analysis.optString("price93");
                result.f_price97 = analysis.optString("price97");
                result.f_telephone = analysis.optString("telephone");
            } catch (Exception e3) {
            }
            try {
                // For example, latlons {item:{latitude:1,longitude:2,type:0}} has no array under
                // item, so optJSONArray gives null and the next line builds a one-element list
                // from that object.
                JSONArray latlonList = itemJson.getJSONObject("latlons").optJSONArray("item");
                if (latlonList == null) // a single point comes as an object
                    latlonList = new JSONArray().put(itemJson.getJSONObject("latlons").getJSONObject("item"));
                // A point without latitude, longitude or type throws before it is added, so that
                // point and all later ones are dropped while earlier ones stay in result.latlons.
                for (int i = 0; i < latlonList.length(); i++) {
                    TShare_GasLatLon latlon = new TShare_GasLatLon();
                    JSONObject latlonItem = latlonList.getJSONObject(i);
                    latlon.f_latitude = latlonItem.getDouble("latitude");
                    latlon.f_longitude = latlonItem.getDouble("longitude");
                    latlon.f_type = latlonItem.getInt("type");
                    result.latlons.add(latlon);
                }
            } catch (Exception e4) {
            }
            try {
                // The fields are set in order and the first missing one stops the rest; if type is
                // missing, f_size is already set and the four fields after it keep their defaults.
                JSONObject imagesAnalysis = itemJson.getJSONObject("images").getJSONObject("item");
                result.f_image.f_size = imagesAnalysis.getInt("size");
                result.f_image.f_type = imagesAnalysis.getInt("type");
                result.f_image.f_last_update = imagesAnalysis.getString("last_update");
                result.f_image.f_url = imagesAnalysis.getString("url");
                result.f_image.f_thumbbytes = imagesAnalysis.getInt("thumbbytes");
                result.f_image.f_thumb = imagesAnalysis.getString("thumb");
            } catch (Exception e5) {
            }
            try {
                // The same partial-fill rule holds: state, total and free are read in that order.
                JSONObject stateAnalysis = itemJson.getJSONObject("state");
                result.f_state.f_state = stateAnalysis.getInt("state");
                result.f_state.f_total = stateAnalysis.getInt("total");
                result.f_state.f_free = stateAnalysis.getInt("free");
            } catch (Exception e6) {
            }
            try {
                // The star counts are kept as strings; if no is missing, f_yes is still set.
                JSONObject starAnalysis = itemJson.getJSONObject("star");
                result.f_yes = starAnalysis.getString("yes");
                result.f_no = starAnalysis.getString("no");
            } catch (Exception e7) {
            }
            // This is reached however many optional sections parsed, so 1 only tells that the item
            // object was found.
            err = 1;
        }
        return err;
    }

    @Override
    public int OnParse(Document document, ParseHolder ph) {
        TRet_Gas_Query_Detail result = new TRet_Gas_Query_Detail();
        ph.result = result;
        int err = super.OnParse(document, ph);
        if (!TErrCode.IsFail(err)) {
            Element root = document.getDocumentElement();
            Node nodeItem = XmlHelper.getFirstNode(root, "gases/item");
            Node nodeLatlons = XmlHelper.getFirstNode(root, "gases/item/latlons");
            Node nodePrices = XmlHelper.getFirstNode(root, "gases/item/prices");
            // Only a missing gases/item makes this parser fail; the reads below run without
            // further checks.
            if (nodeItem == null) {
                return TErrCode._C_ERR_PARSE;
            }
            result.f_id = XmlHelper.getTextContent(nodeItem, "id");
            result.f_poiid = XmlHelper.getTextContent(nodeItem, "info/poiid");
            result.f_adcode = XmlHelper.getTextContent(nodeItem, "info/adcode");
            result.f_name = XmlHelper.getTextContent(nodeItem, "info/name");
            result.f_address = XmlHelper.getTextContent(nodeItem, "info/address");
            result.f_type = XmlHelper.getTextContent(nodeItem, "info/type");
            result.f_landmark = XmlHelper.getTextContent(nodeItem, "info/landmark");
            result.f_tag = XmlHelper.getTextContent(nodeItem, "info/tag");
            result.f_latitude = XmlHelper.getTextContent(nodeItem, "info/latitude");
            result.f_longitude = XmlHelper.getTextContent(nodeItem, "info/longitude");
            result.f_data_source = XmlHelper.getTextContent(nodeItem, "info/data_source");
            result.f_verified = XmlHelper.getTextContent(nodeItem, "info/verified");
            result.f_reliablility = XmlHelper.getTextContent(nodeItem, "info/reliablility");
            result.f_price93 = XmlHelper.getTextContent(nodeItem, "info/price93");
            result.f_price97 = XmlHelper.getTextContent(nodeItem, "info/price97");
            result.f_telephone = XmlHelper.getTextContent(nodeItem, "info/telephone");
            // The latlons and prices nodes were found from the root by their full paths and are
            // handed to XmlHelper with the element class for each list entry.
            XmlHelper.fillObjects(nodeLatlons, result.latlons, TShare_GasLatLon.class);
            XmlHelper.fillObjects(nodePrices, result.f_price, TShare_GasPrice.class);
            // The numeric fields use the three-argument form with 0 as the default, while text
            // fields use the two-argument form.
            result.f_image.f_size = XmlHelper.getTextContent(nodeItem, "images/item/size", 0);
            result.f_image.f_url = XmlHelper.getTextContent(nodeItem, "images/item/url");
            result.f_image.f_thumb = XmlHelper.getTextContent(nodeItem, "images/item/thumb");
            result.f_image.f_type = XmlHelper.getTextContent(nodeItem, "images/item/type", 0);
            result.f_image.f_thumbbytes = XmlHelper.getTextContent(nodeItem, "images/item/thumbbytes", 0);
            result.f_image.f_last_update = XmlHelper.getTextContent(nodeItem, "images/item/last_update");
            result.f_state.f_free = XmlHelper.getTextContent(nodeItem, "state/free", 0);
            result.f_state.f_state = XmlHelper.getTextContent(nodeItem, "state/state", 0);
            result.f_state.f_total = XmlHelper.getTextContent(nodeItem, "state/total", 0);
            result.f_yes = XmlHelper.getTextContent(nodeItem, "star/yes");
            result.f_no = XmlHelper.getTextContent(nodeItem, "star/no");
            result.f_commentsTotal = XmlHelper.getTextContent(nodeItem, "comments/total", 0);
            // As in the JSON parser, 1 is returned once the item node exists, whichever subfields
            // were present.
            err = 1;
        }
        return err;
    }
}
