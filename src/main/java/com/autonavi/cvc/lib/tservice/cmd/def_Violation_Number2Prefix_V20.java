/*
 * Parses the number prefix reply for violation queries into a TRet_Violation_China2Admin: an
 * optional total and an admins list of TAdmin entries. In JSON each element of admins.admin must
 * carry id and name as strings. short has its own guard, and prename with subcode share another,
 * so these three may be absent. A missing admins block or a bad element returns
 * TErrCode._C_ERR_PARSE, while the XML path hands the admins node to XmlHelper.fillObjects and
 * returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_China2Admin;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Violation_Number2Prefix_V20 extends def_Abstract_Base_V20
{
    public def_Violation_Number2Prefix_V20 ()
    {
        mRequestPath = "/ws/violation/number_prefix/";
    }

    /*
     * (non-Javadoc)
     * @see
     * com.autonavi.cvc.lib.tservice.cmd.def_Abstract_Base_V20#OnParse(org.json
     * .JSONObject, com.autonavi.cvc.lib.util.ParseHolder)
     */
    @Override
    public int OnParse (JSONObject jo, ParseHolder holder)
    {
        TRet_Violation_China2Admin v_result = new TRet_Violation_China2Admin ();
        holder.result = v_result;
        int ret = super.OnParse (jo, holder);

        if (TErrCode.IsFail (ret))
        { return ret; }

        // total is optional: a missing or non-numeric value leaves f_total unchanged, and parsing
        // goes on.
        try
        {
            v_result.f_total = jo.getInt ("total");
        } catch (JSONException ex)
        {
        }

        JSONObject prefix_object = null;

        try
        {
            prefix_object = jo.getJSONObject ("admins");
            JSONArray item_array = prefix_object.getJSONArray ("admin");

            for (int n_index = 0; n_index < item_array.length (); ++n_index)
            {
                try
                {
                    JSONObject sub_object = item_array.getJSONObject (n_index);

                    TRet_Violation_China2Admin.TAdmin v_child_result = new TRet_Violation_China2Admin.TAdmin ();
                    // id and name are required; if either is missing, control goes to the per-item
                    // catch, which returns _C_ERR_PARSE and keeps earlier admins, e.g. two added
                    // before the third fails.
                    v_child_result.f_id = sub_object.getString ("id");
                    v_child_result.f_name = sub_object.getString ("name");
                    try
                    {
                        v_child_result.f_short = sub_object.getString ("short");
                    } catch (Exception ex)
                    {
                    }

                    // prename is assigned before subcode is tried, so a missing subcode throws
                    // only after prename is set and does not lose it.
                    try
                    {
                        // prename and subcode are optional; an absent one stays empty.
                        v_child_result.f_prename = sub_object.optString ("prename");
                        v_child_result.f_subcode = sub_object.getString ("subcode");
                    } catch (Exception ex)
                    {
                    }

                    v_result.admins.add (v_child_result);

                } catch (JSONException e)
                {
                    e.printStackTrace ();
                    return TErrCode._C_ERR_PARSE;
                }
            }

            return 1;
        } catch (JSONException e)
        {
            e.printStackTrace ();
            return TErrCode._C_ERR_PARSE;
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.autonavi.cvc.lib.tservice.cmd.def_Abstract_Base_V20#OnParse(org.w3c
     * .dom.Document, com.autonavi.cvc.lib.util.ParseHolder)
     */
    @Override
    public int OnParse (Document doc, ParseHolder holder)
    {
        TRet_Violation_China2Admin v_result = new TRet_Violation_China2Admin ();
        holder.result = v_result;
        int ret = super.OnParse (doc, holder);

        if (TErrCode.IsFail (ret)) { return ret; }

        Element root = doc.getDocumentElement ();

        // total uses the int overload with 0 as its third argument, and fillObjects maps children
        // under admins onto TAdmin; the XML path makes no check of its own for a missing admins
        // node.
        v_result.f_total = XmlHelper.getTextContent (root, "total", 0);

        XmlHelper.fillObjects(XmlHelper.getFirstNode(root, "admins"), v_result.admins, TRet_Violation_China2Admin.TAdmin.class);

        return 1;
    }
}
