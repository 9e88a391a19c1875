/*
 * Binds the /ws/parking/query/star request path and turns its reply, in JSON or in XML, into a
 * TRet_Parking_Query_Star holding the yes and no strings found under parkings/star. Each OnParse
 * first stores a new result in the holder, then runs the base parse, and reads the star fields
 * only when the base code is not a failure.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Star;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Parking_Query_Star_V20 extends def_Abstract_Base_V20
{
    public def_Parking_Query_Star_V20()
    {
        mRequestPath = "/ws/parking/query/star";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Parking_Query_Star mRet_Parking_Query_Star = new TRet_Parking_Query_Star();
        // Stored before the base parse, so the holder already carries this result type even when
        // the method returns the base failure code early.
        _Holder.result = mRet_Parking_Query_Star;

        int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        // If "no" is missing, f_yes has already been set and stays set. Any JSONException is
        // printed, and the method still returns 1.
        try
        {
            JSONObject parkings_obj = _in_jo.getJSONObject("parkings");
            JSONObject star = parkings_obj.getJSONObject("star");
            mRet_Parking_Query_Star.f_yes = star.getString("yes");
            mRet_Parking_Query_Star.f_no = star.getString("no");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Parking_Query_Star mRet_Parking_Query_Star = new TRet_Parking_Query_Star();
        _Holder.result = mRet_Parking_Query_Star;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        Element root = _dom.getDocumentElement();
        mRet_Parking_Query_Star.f_yes = XmlHelper.getTextContent(root, "parkings/star/yes");
        mRet_Parking_Query_Star.f_no = XmlHelper.getTextContent(root, "parkings/star/no");

        return 1;
    }
}
