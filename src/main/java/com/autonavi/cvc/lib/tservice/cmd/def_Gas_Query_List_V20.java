/*
 * Parses the gas-station list reply from "/ws/gas/query/list/" into a TRet_Gas_Query_List, from
 * JSON or from an XML DOM. After the base class parses the shared part without failure, each
 * parser reads an optional total. It then builds one TRet_Gas_Query_List.Gas per entry under
 * gases, holding the id, the info fields, the coordinates as doubles and the picture data. A
 * missing gases container gives _C_ERR_PARSE. Otherwise the call returns 1, even when some entries
 * were not read or were only partly filled.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Gas_Query_List_V20 extends def_Abstract_Base_V20 {
    public def_Gas_Query_List_V20() {
        this.mRequestPath = "/ws/gas/query/list/";
    }

    @Override
    public int OnParse(JSONObject json, ParseHolder ph) {
        JSONArray gasesAnalysis;
        TRet_Gas_Query_List result = new TRet_Gas_Query_List();
        // Set before the base parse, so a failing base code still leaves this empty list result in
        // the holder.
        ph.result = result;
        int err = super.OnParse(json, ph);
        if (!TErrCode.IsFail(err)) {
            try {
                // total is optional; without it f_total keeps its default and parsing continues.
                result.f_total = json.getInt("total");
            } catch (JSONException e) {
            }
            try {
                // Here item must be a JSON array; a lone object, or no gases or item at all,
                // throws and the call returns _C_ERR_PARSE with an empty list in ph.result.
                gasesAnalysis = json.getJSONObject("gases").getJSONArray("item");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return TErrCode._C_ERR_PARSE;
            }
            // One try wraps the whole loop; an item without its info object stops parsing, items
            // already added stay and the call still returns 1.
            try {
                int i = 0;
                while (i < gasesAnalysis.length()) {
                    TRet_Gas_Query_List.Gas item = new TRet_Gas_Query_List.Gas();
                    JSONObject gasItemJson = gasesAnalysis.getJSONObject(i);
                    // optString yields an empty string for a missing id, so such an item is still
                    // parsed.
                    item.f_id = gasItemJson.optString("id");
                    JSONObject gasInfo = gasItemJson.getJSONObject("info");
                    item.f_poiid = gasInfo.optString("poiid");
                    item.f_adcode = gasInfo.optString("adcode");
                    item.f_name = gasInfo.optString("name");
                    item.f_address = gasInfo.optString("address");
                    item.f_type = gasInfo.optString("type");
                    item.f_landmark = gasInfo.optString("landmark");
                    item.f_tag = gasInfo.optString("tag");
                    // A missing field is left empty and a missing or non-numeric coordinate falls
                    // back to 0.0, as in the XML path, so one item cannot end the loop.
                    item.f_latitude = gasInfo.optDouble("latitude", 0.0d);
                    item.f_longitude = gasInfo.optDouble("longitude", 0.0d);
                    item.f_price93 = gasInfo.optString("price93");
                    item.f_price97 = gasInfo.optString("price97");
                    item.f_data_source = gasInfo.optString("data_source");
                    item.f_verified = gasInfo.optString("verified");
                    item.f_reliablility = gasInfo.optString("reliablility");
                    item.f_telephone = gasInfo.optString("telephone");
                    try {
                        // The picture sits under info/images/item; if it is absent or JsonHelper
                        // throws, the error is swallowed so the item is still added with f_picture
                        // as constructed.
                        JsonHelper.fillObject(gasInfo.getJSONObject("images").getJSONObject("item"), item.f_picture);
                    } catch (Exception e2) {
                    }
                    result.gas.add(item);
                    i++;
                }
            } catch (Exception e3) {
            }
            err = 1;
        }
        return err;
    }

    @Override
    public int OnParse(Document document, ParseHolder ph) {
        TRet_Gas_Query_List result = new TRet_Gas_Query_List();
        ph.result = result;
        int err = super.OnParse(document, ph);
        if (!TErrCode.IsFail(err)) {
            Element root = document.getDocumentElement();
            // total is read from the root with a default of 0.
            result.f_total = XmlHelper.getTextContent(root, "total", 0);
            Node nodeGases = XmlHelper.getFirstNode(root, "gases");
            // Only a missing gases node is an error; an empty gases element has no children, so
            // the loop is skipped and the call returns 1 with an empty list.
            if (nodeGases == null) {
                return TErrCode._C_ERR_PARSE;
            }
            // Every child element of gases is treated as an item, with no check on its name; text
            // nodes between elements are skipped.
            Node nodeItem = nodeGases.getFirstChild();
            while (nodeItem != null) {
                if (nodeItem.getNodeType() != Node.ELEMENT_NODE) { nodeItem = nodeItem.getNextSibling(); continue; }
                TRet_Gas_Query_List.Gas item = new TRet_Gas_Query_List.Gas();
                item.f_id = XmlHelper.getTextContent(nodeItem, "id");
                item.f_poiid = XmlHelper.getTextContent(nodeItem, "info/poiid");
                item.f_adcode = XmlHelper.getTextContent(nodeItem, "info/adcode");
                item.f_name = XmlHelper.getTextContent(nodeItem, "info/name");
                item.f_address = XmlHelper.getTextContent(nodeItem, "info/address");
                item.f_type = XmlHelper.getTextContent(nodeItem, "info/type");
                item.f_landmark = XmlHelper.getTextContent(nodeItem, "info/landmark");
                item.f_tag = XmlHelper.getTextContent(nodeItem, "info/tag");
                // The double overload with 0.0 stores the coordinates as numbers, as in the JSON
                // parser.
                item.f_latitude = XmlHelper.getTextContent(nodeItem, "info/latitude", 0.0d);
                item.f_longitude = XmlHelper.getTextContent(nodeItem, "info/longitude", 0.0d);
                item.f_price93 = XmlHelper.getTextContent(nodeItem, "info/price93");
                item.f_price97 = XmlHelper.getTextContent(nodeItem, "info/price97");
                item.f_telephone = XmlHelper.getTextContent(nodeItem, "info/telephone");
                item.f_data_source = XmlHelper.getTextContent(nodeItem, "info/data_source");
                item.f_verified = XmlHelper.getTextContent(nodeItem, "info/verified");
                item.f_reliablility = XmlHelper.getTextContent(nodeItem, "info/reliablility");
                try {
                    // This uses the same info/images/item nesting as the JSON parser, and failures
                    // are swallowed so the item is still added.
                    XmlHelper.fillObject(XmlHelper.getFirstNode(nodeItem, "info/images/item"), item.f_picture);
                } catch (Exception e) {
                }
                result.gas.add(item);
                // If getting the next sibling throws, the loop ends with the items gathered so
                // far.
                try {
                    nodeItem = nodeItem.getNextSibling();
                } catch (Exception e2) {
                    nodeItem = null;
                }
            }
            err = 1;
        }
        return err;
    }
}
