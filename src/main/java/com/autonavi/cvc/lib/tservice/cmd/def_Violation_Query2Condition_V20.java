/*
 * Parses the violation query condition reply into a TRet_Violation_Query2Condition whose
 * conditions list holds one TItem per condition, each with id, name, desc, optional and imageurl
 * strings. The JSON path requires condition.item and all five fields on every element. The XML
 * path requires a condition element and leaves the field mapping to XmlHelper.fillObjects. Missing
 * pieces give TErrCode._C_ERR_PARSE, a failing base parse gives its own code, and success gives 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Condition;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Violation_Query2Condition_V20 extends def_Abstract_Base_V20
{
    public def_Violation_Query2Condition_V20 ()
    {
        mRequestPath = "/ws/violation/query_condition/";
    }

    @Override
    public int OnParse (JSONObject jo, ParseHolder holder)
    {
        TRet_Violation_Query2Condition v_result = new TRet_Violation_Query2Condition ();
        // Stored before the base parse so every return, including errors, leaves this result in
        // the holder.
        holder.result = v_result;
        int ret = super.OnParse (jo, holder);

        if (TErrCode.IsFail (ret)) { return ret; }

        JSONObject condition_object = null;
        try
        {
            condition_object = jo.getJSONObject ("condition");
            JSONArray item_array = condition_object.getJSONArray ("item");

            for (int n_index = 0; n_index < item_array.length (); ++n_index)
            {
                try
                {
                    JSONObject sub_object = item_array.getJSONObject (n_index);

                    TRet_Violation_Query2Condition.TItem v_child_result = new TRet_Violation_Query2Condition.TItem ();
                    // All five lookups use getString, so one absent field, say imageurl on the
                    // second of three items, returns _C_ERR_PARSE with only the first item in
                    // conditions.
                    v_child_result.f_id = sub_object.getString ("id");
                    v_child_result.f_name = sub_object.getString ("name");
                    v_child_result.f_desc = sub_object.getString ("desc");
                    v_child_result.f_optional = sub_object.getString ("optional");
                    v_child_result.f_imageurl = sub_object.getString ("imageurl");

                    v_result.conditions.add (v_child_result);

                } catch (JSONException e)
                {
                    e.printStackTrace ();
                    return TErrCode._C_ERR_PARSE;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace ();
            return TErrCode._C_ERR_PARSE;
        }

        // The success return sits after both catch blocks and is reached only when the loop
        // completes; an empty item array reaches it with an empty list.
        return 1;
    }

    @Override
    public int OnParse (Document doc, ParseHolder holder)
    {
        TRet_Violation_Query2Condition v_result = new TRet_Violation_Query2Condition ();
        holder.result = v_result;
        int ret = super.OnParse (doc, holder);

        if (TErrCode.IsFail (ret)) { return ret; }

        Node condition_node = XmlHelper.getFirstNode (doc.getDocumentElement (), "condition");

        if (condition_node == null) { return TErrCode._C_ERR_PARSE; }

        XmlHelper.fillObjects(condition_node, v_result.conditions, TRet_Violation_Query2Condition.TItem.class);

        return 1;
    }

}
