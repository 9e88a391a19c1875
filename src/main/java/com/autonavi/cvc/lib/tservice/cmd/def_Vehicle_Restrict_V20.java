/*
 * Parses the vehicle restrict reply into a TRet_Vehicle_Restrict with a number string and a
 * restrictions list. Once the base parse succeeds, the JSON path reads number, then passes the
 * restrictions item array to JsonHelper.fillObjects with the Restrictions class. The XML path does
 * the same through XmlHelper, and both return 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Vehicle_Restrict;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Vehicle_Restrict_V20 extends def_Abstract_Base_V20
{
    public def_Vehicle_Restrict_V20 ()
    {
        mRequestPath = "/ws/vehicle/restrict/";
    }

    @Override
    public int OnParse (JSONObject jo, ParseHolder holder)
    {
        TRet_Vehicle_Restrict v_result = new TRet_Vehicle_Restrict ();
        holder.result = v_result;
        int ret = super.OnParse (jo, holder);

        if (TErrCode.IsFail (ret)) { return ret; }

        // A missing number only prints the trace; f_number keeps its initial value and
        // restrictions are still read.
        try
        {
            v_result.f_number = jo.getString ("number");
        } catch (JSONException e)
        {
            e.printStackTrace ();
        }

        try
        {
            JSONArray item_array = jo.getJSONObject ("restrictions")
                    .getJSONArray ("item");

            // Any exception here, including a missing restrictions or item, is swallowed; the list
            // keeps whatever it held when the exception was thrown, and the method still returns
            // 1.
            JsonHelper.fillObjects(item_array, v_result.restrictions, TRet_Vehicle_Restrict.Restrictions.class);
        } catch (Exception e)
        {
        }

        return 1;
    }

    @Override
    public int OnParse (Document doc, ParseHolder holder)
    {
        TRet_Vehicle_Restrict v_result = new TRet_Vehicle_Restrict ();
        holder.result = v_result;
        int ret = super.OnParse (doc, holder);

        if (TErrCode.IsFail (ret)) { return ret; }

        Element root = doc.getDocumentElement ();

        v_result.f_number = XmlHelper.getTextContent (root, "number");

        XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "restrictions"), v_result.restrictions, TRet_Vehicle_Restrict.Restrictions.class);

        return 1;
    }
}
