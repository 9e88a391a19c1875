/*
 * Binds the /ws/parking/upload/parking-comment path and turns its JSON or XML reply into a
 * TRet_Parking_Upload_Parking2Comment. Both overloads only run the base parse and pass on its
 * failure code.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking2Comment;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Parking_Upload_Parking2Comment_V20 extends def_Abstract_Base_V20
{
    public def_Parking_Upload_Parking2Comment_V20()
    {
        mRequestPath = "/ws/parking/upload/parking-comment";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Parking2Comment mRet_Parking_Upload_Parking2Comment = new TRet_Parking_Upload_Parking2Comment();
        // Assigned before the base parse so that callers find this result type in the holder on
        // both the failure and the success path. The success path returns the literal 1, not the
        // base code.
        _Holder.result = mRet_Parking_Upload_Parking2Comment;

        final int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Parking2Comment mRet_Parking_Upload_Parking2Comment = new TRet_Parking_Upload_Parking2Comment();
        _Holder.result = mRet_Parking_Upload_Parking2Comment;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        return 1;
    }
}
