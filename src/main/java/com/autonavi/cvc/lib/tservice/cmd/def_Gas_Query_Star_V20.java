/*
 * Reads the yes and no star counts of a gas station, as returned by "/ws/gas/query/star", into a
 * TRet_Gas_Query_Star from JSON or from an XML DOM. Each parser stores a fresh result in the
 * ParseHolder and runs the base parse. Only if that did not fail does it copy the two values as
 * strings and return 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Star;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Gas_Query_Star_V20 extends def_Abstract_Base_V20 {
    public def_Gas_Query_Star_V20() {
        this.mRequestPath = "/ws/gas/query/star";
    }

    @Override
    public int OnParse(JSONObject json, ParseHolder ph) {
        TRet_Gas_Query_Star result = new TRet_Gas_Query_Star();
        ph.result = result;
        int err = super.OnParse(json, ph);
        if (!TErrCode.IsFail(err)) {
            try {
                // If gas/star or yes is missing, the trace is printed, no is not read either, and
                // 1 is still returned.
                JSONObject analysis = json.getJSONObject("gas").getJSONObject("star");
                result.f_yes = analysis.getString("yes");
                result.f_no = analysis.getString("no");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            err = 1;
        }
        return err;
    }

    @Override
    public int OnParse(Document document, ParseHolder ph) {
        TRet_Gas_Query_Star result = new TRet_Gas_Query_Star();
        ph.result = result;
        int err = super.OnParse(document, ph);
        if (!TErrCode.IsFail(err)) {
            Element root = document.getDocumentElement();
            result.f_yes = XmlHelper.getTextContent(root, "gases/star/yes");
            result.f_no = XmlHelper.getTextContent(root, "gases/star/no");
            err = 1;
        }
        return err;
    }
}
