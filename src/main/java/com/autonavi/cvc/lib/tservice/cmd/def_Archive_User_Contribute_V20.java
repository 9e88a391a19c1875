/*
 * Turns a user-contribution list reply, given either as JSON or as an XML document, into a
 * TRet_Archive_User_Contribute stored in the ParseHolder. Each OnParse first puts a fresh result
 * into holder.result and lets the base class parse the common part. Only when that base code is
 * not a failure does it read the overall total and the contribution entries. The constructor sets
 * the request path, and both parsers return 1 on success or pass the base code through.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Archive_User_Contribute_V20 extends def_Abstract_Base_V20 {

	/**
	 * Setting holder.result before the base parse means the caller gets this result object even
	 * when the base reports failure and nothing else is read.
	 */
	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Archive_User_Contribute oRet = new TRet_Archive_User_Contribute();
		holder.result = oRet;

		int iRet = super.OnParse(oJson, holder);

		if (!TErrCode.IsFail(iRet)) {

			// A missing or non-integer total is ignored: f_total keeps its default and the entries
			// are still parsed.
			try {
				oRet.f_total = oJson.getInt("total");
			} catch (JSONException e1) {

			}

			JSONArray oContributesJson = null;
			// In the normal case contributes.item is an array; if contributes is absent or item is
			// not an array, control jumps to the single-object fallback below.
			try {
				oContributesJson = oJson.getJSONObject("contributes")
						.getJSONArray("item");
				for (int i = 0; i < oContributesJson.length(); i++) {
					// Any missing or mistyped key in one entry stops the whole parse with
					// _C_ERR_PARSE, and entries already added stay in the list.
					try {
						JSONObject item = oContributesJson.getJSONObject(i);

						TRet_Archive_User_Contribute.Contributes oItem = new TRet_Archive_User_Contribute.Contributes();
						oItem.f_id = item.getString("id");
						oItem.f_object_type = item.getInt("object_type");
						oItem.f_poiid = item.getString("poiid");
						oItem.f_adcode = item.getString("adcode");
						oItem.f_name = item.getString("name");
						oItem.f_address = item.getString("address");
						oItem.f_type = item.getString("type");
						oItem.f_landmark = item.getString("landmark");
						oItem.f_tag = item.getString("tag");
						oItem.f_latitude = item.getDouble("latitude");
						oItem.f_longitude = item.getDouble("longitude");
						oItem.f_data_source = item.getString("data_source");
						oItem.f_verified = item.getString("verified");
						oItem.f_reliablility = item.getString("reliablility");
						// object_type is read again to choose the type-specific fields: 1 reads
						// total, price and is_public, while any other value, such as 2, reads
						// price93 and price97.
						if (item.getInt("object_type") == 1) {
							oItem.f_total = item.getString("total");
							oItem.f_price = item.getString("price");
							oItem.f_is_public = item.getString("is_public");
						} else {
							oItem.f_price93 = item.getString("price93");
							oItem.f_price97 = item.getString("price97");
						}
						oRet.contributes.add(oItem);
					} catch (JSONException e) {
						e.printStackTrace();
						return TErrCode._C_ERR_PARSE;
					}
				}
			} catch (Exception e) {
				// "item" may be a single object instead of an array
				try {
					// If this fallback also fails, the error is only printed and the list stays
					// empty, yet the method still returns 1.
					JSONObject item = oJson.getJSONObject("contributes")
							.getJSONObject("item");

					TRet_Archive_User_Contribute.Contributes oItem = new TRet_Archive_User_Contribute.Contributes();
					oItem.f_id = item.getString("id");
					oItem.f_object_type = item.getInt("object_type");
					oItem.f_poiid = item.getString("poiid");
					oItem.f_adcode = item.getString("adcode");
					oItem.f_name = item.getString("name");
					oItem.f_address = item.getString("address");
					oItem.f_type = item.getString("type");
					oItem.f_landmark = item.getString("landmark");
					oItem.f_tag = item.getString("tag");
					oItem.f_latitude = item.getDouble("latitude");
					oItem.f_longitude = item.getDouble("longitude");
					oItem.f_data_source = item.getString("data_source");
					oItem.f_verified = item.getString("verified");
					oItem.f_reliablility = item.getString("reliablility");
					if (item.getInt("object_type") == 1) {
						oItem.f_total = item.getString("total");
						oItem.f_price = item.getString("price");
						oItem.f_is_public = item.getString("is_public");
					} else {
						oItem.f_price93 = item.getString("price93");
						oItem.f_price97 = item.getString("price97");
					}
					oRet.contributes.add(oItem);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			iRet = 1;
		}
		return iRet;
	}

	public def_Archive_User_Contribute_V20() {
		mRequestPath = "/ws/archive/user-contribute/";
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_User_Contribute oRet = new TRet_Archive_User_Contribute();
		holder.result = oRet;

		int iRet = super.OnParse(doc, holder);
		if (!TErrCode.IsFail(iRet)) {

			Element root = doc.getDocumentElement();
			oRet.f_total = XmlHelper.getTextContent(root, "total", 0);
			Node contributesNode = XmlHelper.getFirstNode(root, "contributes");
			// Unlike the JSON parser, a missing contributes element fails the parse, although
			// holder.result already holds the result with its total set.
			if (contributesNode == null) {

				return TErrCode._C_ERR_PARSE;
			}

			XmlHelper.fillObjects(contributesNode, oRet.contributes,
					TRet_Archive_User_Contribute.Contributes.class);

			iRet = 1;
		}
		return iRet;
	}

}
