/*
 * Parses the reply to a profile-update request into a TRet_Auth_Updateprofile that holds one
 * TRet_Auth_Myprofile.TItem. The JSON path runs the base parse first, then copies each known key
 * of the "profile" object into the item one at a time. The XML path hands the "profile" node to
 * XmlHelper.fillObject before it runs the base parse. Both return the base failing code, or 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Updateprofile;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Auth_Updateprofile_V20 extends def_Abstract_Base_V20 {
  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    TRet_Auth_Updateprofile ret = new TRet_Auth_Updateprofile();
    holder.result = ret;

    int errc = super.OnParse(json, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    // If "profile" is absent the error is printed and joProfile stays empty, so every field read
    // below keeps its default.
    JSONObject joProfile = new JSONObject();
    try {
      joProfile = json.getJSONObject("profile");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    TRet_Auth_Myprofile.TItem profile = new TRet_Auth_Myprofile.TItem();

    // Each key has its own try, so a missing or mistyped key leaves only that field at its TItem
    // default and the remaining keys are still read. For example, with "birthday" absent,
    // f_birthday stays at its default and the other fields are still filled.
    try {
      profile.f_adcode = joProfile.getString("adcode");
    } catch (JSONException e) {
    }
    try {
      profile.f_address = joProfile.getString("address");
    } catch (JSONException e) {
    }
    try {
      profile.f_birthday = joProfile.getString("birthday");
    } catch (JSONException e) {
    }
    try {
      profile.f_car_phone = joProfile.getString("car_phone");
    } catch (JSONException e) {
    }
    try {
      profile.f_city = joProfile.getString("city");
    } catch (JSONException e) {
    }
    try {
      // credits is the only numeric field and is read with getInt, so a value that cannot be read
      // as an int leaves it at its default.
      profile.f_credits = joProfile.getInt("credits");
    } catch (JSONException e) {
    }
    try {
      profile.f_description = joProfile.getString("description");
    } catch (JSONException e) {
    }
    try {
      profile.f_email = joProfile.getString("email");
    } catch (JSONException e) {
    }
    try {
      profile.f_gender = joProfile.getString("gender");
    } catch (JSONException e) {
    }
    try {
      profile.f_id = joProfile.getString("id");
    } catch (JSONException e) {
    }
    try {
      profile.f_mobile = joProfile.getString("mobile");
    } catch (JSONException e) {
    }
    try {
      profile.f_name = joProfile.getString("name");
    } catch (JSONException e) {
    }
    try {
      profile.f_pin = joProfile.getString("pin");
    } catch (JSONException e) {
    }
    try {
      profile.f_realname = joProfile.getString("realname");
    } catch (JSONException e) {
    }
    try {
      profile.f_uid = joProfile.getString("uid");
    } catch (JSONException e) {
    }
    try {
      profile.f_username = joProfile.getString("username");
    } catch (JSONException e) {
    }
    try {
      profile.f_horoscope = joProfile.getString("horoscope");
    } catch (JSONException e) {
    }
    // The item is attached even when "profile" was missing, so after a JSON parse that passes the
    // base check ret.profile always refers to an item.
    ret.profile = profile;

    return 1;
  }

  @Override
  public int OnParse(Document dom, ParseHolder holder) {
    TRet_Auth_Updateprofile ret = new TRet_Auth_Updateprofile();
    holder.result = ret;

    // Unlike the JSON path, the profile is copied before the base parse, so the copy happens
    // whether or not that parse then reports failure.
    XmlHelper.fillObject(XmlHelper.getFirstNode(dom.getDocumentElement(), "profile"), ret.profile);

    int errc = super.OnParse(dom, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    return 1;
  }

  public def_Auth_Updateprofile_V20() {
    mRequestPath = "/ws/auth/user-updateprofile/";
  }
}
