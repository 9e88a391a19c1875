/*
 * Parses the reply to a gas-station info upload at "/ws/gas/upload/gas-info" and keeps only the id
 * of gases/item, in a TRet_Gas_Upload_Gas2Info. After a base parse that did not fail, both the
 * JSON and the XML parser return 1, whether or not an id was found.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Upload_Gas2Info;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Gas_Upload_Gas2Info_V20 extends def_Abstract_Base_V20 {
    public def_Gas_Upload_Gas2Info_V20() {
        this.mRequestPath = "/ws/gas/upload/gas-info";
    }

    @Override
    public int OnParse(JSONObject json, ParseHolder ph) {
        JSONObject analysis = new JSONObject();
        TRet_Gas_Upload_Gas2Info result = new TRet_Gas_Upload_Gas2Info();
        ph.result = result;
        int err = super.OnParse(json, ph);
        if (!TErrCode.IsFail(err)) {
            try {
                // If gases/item is missing, analysis stays empty and no id is read.
                analysis = json.getJSONObject("gases").getJSONObject("item");
            } catch (JSONException e) {
            }
            try {
                // After a missing item this reads from the empty object, which throws a
                // JSONException that is caught here, so f_id keeps its default.
                result.f_id = analysis.getString("id");
            } catch (JSONException e2) {
            }
            err = 1;
        }
        return err;
    }

    @Override
    public int OnParse(Document document, ParseHolder ph) {
        TRet_Gas_Upload_Gas2Info result = new TRet_Gas_Upload_Gas2Info();
        ph.result = result;
        int err = super.OnParse(document, ph);
        if (!TErrCode.IsFail(err)) {
            // The XML parser reads the same gases/item/id path, starting from the document root.
            result.f_id = XmlHelper.getTextContent(document.getDocumentElement(), "gases/item/id");
            err = 1;
        }
        return err;
    }
}
