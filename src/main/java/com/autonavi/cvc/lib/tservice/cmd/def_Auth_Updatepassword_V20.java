/*
 * Parses the reply to the password-update request in JSON or XML. Each overload stores a fresh
 * TRet_Auth_Updatepassword in holder, runs the base parse, and returns its failing code unchanged,
 * or 1 when it passes. No reply fields are read here.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Updatepassword;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Auth_Updatepassword_V20 extends def_Abstract_Base_V20 {
  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    holder.result = new TRet_Auth_Updatepassword();

    int errc = super.OnParse(json, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    return 1;
  }

  @Override
  public int OnParse(Document dom, ParseHolder holder) {
    holder.result = new TRet_Auth_Updatepassword();

    int errc = super.OnParse(dom, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    return 1;
  }

  /**
   * Binds the command to its server path through the inherited mRequestPath field.
   */
  public def_Auth_Updatepassword_V20() {
    mRequestPath = "/ws/auth/user-updatepassword/";
  }
}
