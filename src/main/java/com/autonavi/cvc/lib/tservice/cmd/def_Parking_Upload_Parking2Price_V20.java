/*
 * Binds the /ws/parking/upload/parking-price path and turns its JSON or XML reply into a
 * TRet_Parking_Upload_Parking2Price. Both overloads only run the base parse and pass on its
 * failure code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking2Price;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Parking_Upload_Parking2Price_V20 extends def_Abstract_Base_V20
{
    public def_Parking_Upload_Parking2Price_V20()
    {
        mRequestPath = "/ws/parking/upload/parking-price";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Parking2Price mRet_Parking_Upload_Parking2Price = new TRet_Parking_Upload_Parking2Price();
        // Stored in the holder before the base parse so that an early failure return still leaves
        // this result type behind. On success the method returns the literal 1 rather than _iRet.
        _Holder.result = mRet_Parking_Upload_Parking2Price;

        final int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Parking2Price mRet_Parking_Upload_Parking2Price = new TRet_Parking_Upload_Parking2Price();
        _Holder.result = mRet_Parking_Upload_Parking2Price;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        return 1;
    }
}
