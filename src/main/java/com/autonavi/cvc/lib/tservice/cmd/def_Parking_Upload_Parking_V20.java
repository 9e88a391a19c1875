/*
 * Binds the /ws/parking/upload/parking path and parses its reply into a
 * TRet_Parking_Upload_Parking whose only field read is the id under parkings/item. Both overloads
 * store the result in the holder first, then defer to the base parse and stop on its failure code.
 * The JSON path swallows missing keys and returns 1 either way.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Parking_Upload_Parking_V20 extends def_Abstract_Base_V20
{
    public def_Parking_Upload_Parking_V20()
    {
        mRequestPath = "/ws/parking/upload/parking";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Parking mRet_Parking_Upload_Parking = new TRet_Parking_Upload_Parking();
        // Placed before the base parse so the holder's result has this type even when the method
        // returns early.
        _Holder.result = mRet_Parking_Upload_Parking;

        final int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        JSONObject parkings_obj;
        JSONObject item_obj = new JSONObject();

        // A missing "parkings" or "item" is ignored here and leaves item_obj empty.
        try
        {
            parkings_obj = _in_jo.getJSONObject("parkings");
            item_obj = parkings_obj.getJSONObject("item");
        }
        catch (JSONException e)
        {}

        // item_obj is never null here, even when the lookup above failed. getString then throws on
        // the empty object, and the catch leaves f_id at its default.
        try
        {
            mRet_Parking_Upload_Parking.f_id = item_obj.getString("id");
        }
        catch (JSONException e)
        {
        }

        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Parking_Upload_Parking mRet_Parking_Upload_Parking = new TRet_Parking_Upload_Parking();
        _Holder.result = mRet_Parking_Upload_Parking;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        Element root = _dom.getDocumentElement();
        // Reads the same parkings/item/id location as the JSON path, through one XmlHelper call.
        mRet_Parking_Upload_Parking.f_id = XmlHelper.getTextContent(root, "parkings/item/id");

        return 1;
    }
}
