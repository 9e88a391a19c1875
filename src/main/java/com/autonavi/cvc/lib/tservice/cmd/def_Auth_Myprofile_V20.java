/*
 * Parses the get-profile reply into a TRet_Auth_Myprofile. The JSON path copies each profile key
 * into a new TItem and then stores that item as oRet.profile. Each key sits in its own try, so a
 * missing or mistyped key leaves only that field at its default. The XML path fills oRet.profile
 * from the profile element through XmlHelper. Both OnParse methods set holder.result before the
 * base parse and return 1 unless that parse failed.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Auth_Myprofile_V20 extends def_Abstract_Base_V20 {

	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Auth_Myprofile oRet = new TRet_Auth_Myprofile();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);
		if (!TErrCode.IsFail(iRet)) {
			JSONObject profile = new JSONObject();
			try {
				// If profile is missing, profile stays empty and every field below keeps its
				// default.
				profile = oJson.getJSONObject("profile");
			} catch (JSONException e) {
				e.printStackTrace();

			}
			TRet_Auth_Myprofile.TItem item = new TRet_Auth_Myprofile.TItem();
			try {
				item.f_adcode = profile.getString("adcode");
			} catch (JSONException e) {

			}
			try {
				item.f_address = profile.getString("address");
			} catch (JSONException e) {

			}
			try {
				item.f_birthday = profile.getString("birthday");
			} catch (JSONException e) {

			}
			try {
				item.f_car_phone = profile.getString("car_phone");
			} catch (JSONException e) {

			}
			try {
				item.f_city = profile.getString("city");
			} catch (JSONException e) {

			}
			try {
				// credits and comment_count are read as integers; a value that getInt cannot
				// convert leaves the field at its default.
				item.f_credits = profile.getInt("credits");
			} catch (JSONException e) {

			}
			try {
				item.f_description = profile.getString("description");
			} catch (JSONException e) {

			}
			try {
				item.f_email = profile.getString("email");
			} catch (JSONException e) {

			}
			try {
				item.f_gender = profile.getString("gender");
			} catch (JSONException e) {

			}
			try {
				item.f_id = profile.getString("id");
			} catch (JSONException e) {

			}
			try {
				item.f_mobile = profile.getString("mobile");
			} catch (JSONException e) {

			}
			try {
				item.f_name = profile.getString("name");
			} catch (JSONException e) {

			}
			try {
				item.f_pin = profile.getString("pin");
			} catch (JSONException e) {

			}
			try {
				item.f_realname = profile.getString("realname");
			} catch (JSONException e) {

			}
			try {
				item.f_uid = profile.getString("uid");
			} catch (JSONException e) {

			}
			try {
				item.f_username = profile.getString("username");
			} catch (JSONException e) {

			}

			try {
				item.f_horoscope = profile.getString("horoscope");
			} catch (JSONException e) {

			}
			try {
				item.f_comment_count = profile.getInt("comment_count");
			} catch (JSONException e) {

			}
			try {
				// avatar and avatarbytes are stored as the strings received, with no conversion
				// here.
				item.f_avatar = profile.getString("avatar");
			} catch (JSONException e) {

			}
			try {
				item.f_avatarbytes = profile.getString("avatarbytes");
			} catch (JSONException e) {

			}

			// This is set even when the profile object was absent, so on success the JSON path
			// always gives the caller a new TItem.
			oRet.profile = item;
			iRet = 1;
		}
		return iRet;
	}

	public def_Auth_Myprofile_V20() {
		mRequestPath = "/ws/auth/user-getprofile/";
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Auth_Myprofile oRet = new TRet_Auth_Myprofile();
		holder.result = oRet;

		// Unlike the login parser, this one reads the profile element only after the base parse
		// succeeds.
		int iRet = super.OnParse(doc, holder);
		if (!TErrCode.IsFail(iRet)) {
			Element root = doc.getDocumentElement();
			Node profileNode = XmlHelper.getFirstNode(root, "profile");
			XmlHelper.fillObject(profileNode, oRet.profile);
			iRet = 1;
		}
		return iRet;
	}
}
