/*
 * Handles the parking modify response, which has no fields of its own. Both overloads place an
 * empty TRet_Parking_Modify on the holder, let the base parser check the common part, and return
 * its failure code or 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Modify;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Parking_Modify_V20 extends def_Abstract_Base_V20 {

  public def_Parking_Modify_V20() {
    mRequestPath = "/ws/parking/modify";
  }

  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    TRet_Parking_Modify ret = new TRet_Parking_Modify();
    // This is set before the base call so that callers find a result object even when the base
    // parse fails.
    holder.result = ret;
    int nRet = super.OnParse(json, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    return 1;
  }

  @Override
  public int OnParse(Document doc, ParseHolder holder) {

    TRet_Parking_Modify ret = new TRet_Parking_Modify();

    holder.result = ret;

    int nRet = super.OnParse(doc, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    return 1;
  }
}
