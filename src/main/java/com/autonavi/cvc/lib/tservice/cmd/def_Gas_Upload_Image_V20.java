/*
 * Handles the reply to the image upload at "/ws/gas/upload/image/". Each parser puts an empty
 * TRet_Gas_Upload_Image into the ParseHolder and runs the base parse. It returns 1 when that parse
 * did not fail, and otherwise returns the base error code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Upload_Image;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Gas_Upload_Image_V20 extends def_Abstract_Base_V20 {
    public def_Gas_Upload_Image_V20() {
        this.mRequestPath = "/ws/gas/upload/image/";
    }

    @Override
    public int OnParse(JSONObject json, ParseHolder ph) {
        ph.result = new TRet_Gas_Upload_Image();
        int err = super.OnParse(json, ph);
        return !TErrCode.IsFail(err) ? 1 : err;
    }

    @Override
    public int OnParse(Document document, ParseHolder ph) {
        ph.result = new TRet_Gas_Upload_Image();
        int err = super.OnParse(document, ph);
        return !TErrCode.IsFail(err) ? 1 : err;
    }
}
