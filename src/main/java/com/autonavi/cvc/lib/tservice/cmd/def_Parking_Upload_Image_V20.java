/*
 * Binds the /ws/parking/upload/image/ path and turns its JSON or XML reply into a
 * TRet_Parking_Upload_Image. After the base parse, neither overload reads any field of its own.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Image;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONObject;
import org.w3c.dom.Document;

class def_Parking_Upload_Image_V20 extends def_Abstract_Base_V20
{
    public def_Parking_Upload_Image_V20()
    {
        mRequestPath = "/ws/parking/upload/image/";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Image mRet_Parking_Upload_Image = new TRet_Parking_Upload_Image();
        // Set ahead of super.OnParse so that a failed base parse still leaves a typed result in
        // the holder. On success the method returns the literal 1, not _iRet.
        _Holder.result = mRet_Parking_Upload_Image;

        final int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Image mRet_Parking_Upload_Image = new TRet_Parking_Upload_Image();
        _Holder.result = mRet_Parking_Upload_Image;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        return 1;
    }
}
