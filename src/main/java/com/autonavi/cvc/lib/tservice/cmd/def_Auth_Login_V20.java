/*
 * Parses the login reply into a TRet_Auth_Login whose profile is a TRet_Auth_Myprofile.TItem. The
 * JSON path reads each profile key separately and then replaces oRet.profile with the filled item.
 * The XML path fills oRet.profile from the profile element through XmlHelper. Both put the result
 * into holder.result first and return 1 when the base parse did not fail, or its code otherwise.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Login;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Auth_Login_V20 extends def_Abstract_Base_V20 {  

	@Override
	public int OnParse(JSONObject oJson, ParseHolder holder) {
		TRet_Auth_Login oRet = new TRet_Auth_Login();
		holder.result = oRet;
		int iRet = super.OnParse(oJson, holder);  
		if(! TErrCode.IsFail(iRet)){
			JSONObject profile = new JSONObject();
			try {
				// If profile is missing, profile stays empty and every field below keeps its
				// default.
				profile = oJson.getJSONObject("profile");
			} catch (JSONException e) {
				e.printStackTrace();
			 
			}
			// Each key has its own try, so a missing or mistyped key leaves only that field at its
			// default. Unlike the profile parser, this one does not read comment_count, avatar or
			// avatarbytes.
			TRet_Auth_Myprofile.TItem TItem = new TRet_Auth_Myprofile.TItem();
			try {
				TItem.f_adcode=profile.getString("adcode");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_address=profile.getString("address");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_birthday=profile.getString("birthday");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_car_phone=profile.getString("car_phone");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_city=profile.getString("city");
			} catch (JSONException e) {
				 
			}
			try {
				// credits is the only integer field here; a value that getInt cannot convert
				// throws and leaves f_credits unset.
				TItem.f_credits=profile.getInt("credits");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_description=profile.getString("description");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_email=profile.getString("email");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_gender=profile.getString("gender");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_id=profile.getString("id");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_mobile=profile.getString("mobile");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_name=profile.getString("name");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_pin=profile.getString("pin");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_realname=profile.getString("realname");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_uid=profile.getString("uid");
			} catch (JSONException e) {
				 
			}
			try {
				TItem.f_username=profile.getString("username");
			} catch (JSONException e) {
				 
			}
			
			try {
				TItem.f_horoscope=profile.getString("horoscope");
			} catch (JSONException e) {
				 
			}
			
			// The item replaces the profile object the result was built with, even when every key
			// was missing.
			oRet.profile = TItem ;  
			iRet = 1;
		}
		return iRet;
	}

	public def_Auth_Login_V20() {
		mRequestPath = "/ws/auth/user-login/"; 
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Auth_Login oRet = new TRet_Auth_Login();
		holder.result = oRet;

		// The profile is filled before the base parse and whatever its outcome, so a failed reply
		// can still leave profile data in holder.result.
		Element root = doc.getDocumentElement();
		Node profileNode = XmlHelper.getFirstNode(root, "profile");
		XmlHelper.fillObject(profileNode, oRet.profile);
 
		int iRet = super.OnParse(doc, holder);
		if(! TErrCode.IsFail(iRet)){
			iRet = 1;
		}
		return iRet;
	}
}
