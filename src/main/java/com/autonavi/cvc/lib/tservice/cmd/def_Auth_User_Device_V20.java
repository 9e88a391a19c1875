/*
 * Parses the reply to the user-device request in JSON or XML. Both overloads store a fresh
 * TRet_Auth_User_Device in holder, let the base class parse the reply, and pass on a failing code
 * or return 1. Nothing else is read from the reply here.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Device;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Auth_User_Device_V20 extends def_Abstract_Base_V20 {
  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    holder.result = new TRet_Auth_User_Device();

    int errc = super.OnParse(json, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    return 1;
  }

  @Override
  public int OnParse(Document dom, ParseHolder holder) {
    holder.result = new TRet_Auth_User_Device();

    int errc = super.OnParse(dom, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    return 1;
  }

  public def_Auth_User_Device_V20() {
    mRequestPath = "/ws/auth/user-device/";
  }
}
