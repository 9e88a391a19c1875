/*
 * Parses the reply to a gas upload request, in JSON or XML, into a TRet_Gas_Upload_Gas whose only
 * field read is the returned id. Both OnParse overloads put the result object on the holder before
 * calling the base parse. After any non-failing base code they return 1, even when the id is
 * absent.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Upload_Gas;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Gases_Upload_Gases_V20 extends def_Abstract_Base_V20 {
    public def_Gases_Upload_Gases_V20() {
        mRequestPath = "/ws/gas/upload/gas";
    }

    @Override
    public int OnParse(JSONObject joRoot, ParseHolder xmlRet) {
        TRet_Gas_Upload_Gas ret = new TRet_Gas_Upload_Gas();
        xmlRet.result = ret;

        // The holder already carries ret, so when this code is a failure and is passed back
        // unchanged, the caller still finds an empty result.
        int errcode = super.OnParse(joRoot, xmlRet);
        if (!TErrCode.IsFail(errcode)) {
            JSONObject joGasesItem = null;
            try {
                // A missing gases or item object leaves joGasesItem null, so f_id stays unset and
                // 1 is still returned.
                joGasesItem = joRoot.getJSONObject("gases").getJSONObject("item");
            } catch (JSONException ex) {}

            if (joGasesItem != null) {
                try {
                    ret.f_id = joGasesItem.getString("id");
                } catch (JSONException ex) {}
            }

            return 1;
        }

        return errcode;
    } //OnParse()

    @Override
    public int OnParse(Document xmldoc, ParseHolder xmlRet) {
        TRet_Gas_Upload_Gas ret = new TRet_Gas_Upload_Gas();
        xmlRet.result = ret;

        int errcode = super.OnParse(xmldoc, xmlRet);
        if (!TErrCode.IsFail(errcode)) {
            Element eleRoot = xmldoc.getDocumentElement();

            // The slash path steps from the root through gases and item down to id.
            ret.f_id = XmlHelper.getTextContent(eleRoot,"gases/item/id");

            return 1;
        }

        return errcode;
    } //OnParse()
}
// def_Gases_Upload_Gases_V20
