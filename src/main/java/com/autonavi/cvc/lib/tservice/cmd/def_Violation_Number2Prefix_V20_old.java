/*
 * Parses the number prefix reply into a TRet_Violation_Number2Prefix whose prefixs list holds id
 * and name strings. The JSON path walks prefix.item and the XML path walks the children of the
 * first prefix element; a missing prefix block gives TErrCode._C_ERR_PARSE on both. A failing base
 * parse returns its own code first, and success returns 1.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Number2Prefix;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Violation_Number2Prefix_V20_old extends def_Abstract_Base_V20
{
    public def_Violation_Number2Prefix_V20_old ()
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
        TRet_Violation_Number2Prefix v_result = new TRet_Violation_Number2Prefix ();
        // Set before the base parse, so the holder carries this result whatever the method
        // returns.
        holder.result = v_result;
        int ret = super.OnParse (jo, holder);

        if (TErrCode.IsFail (ret))
            return ret;

        JSONObject prefix_object = null;
        try
        {
            prefix_object = jo.getJSONObject ("prefix");
            JSONArray item_array = prefix_object.getJSONArray ("item");

            for (int n_index = 0; n_index < item_array.length (); ++n_index)
            {
                try
                {
                    JSONObject sub_object = item_array.getJSONObject (n_index);

                    TRet_Violation_Number2Prefix.TItem v_child_result = new TRet_Violation_Number2Prefix.TItem ();
                    // getString throws when id or name is absent, ending the whole parse with
                    // _C_ERR_PARSE; entries already in prefixs stay, so with four items and the
                    // last lacking name, three remain.
                    v_child_result.f_id = sub_object.getString ("id");
                    v_child_result.f_name = sub_object.getString ("name");

                    v_result.prefixs.add (v_child_result);

                } catch (JSONException e)
                {
                    e.printStackTrace ();
                    return TErrCode._C_ERR_PARSE;
                }
            }

            // Reached only when every element parsed; an empty item array gives an empty list and
            // still returns 1.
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
        TRet_Violation_Number2Prefix v_result = new TRet_Violation_Number2Prefix ();
        holder.result = v_result;
        int ret = super.OnParse (doc, holder);

        if (TErrCode.IsFail (ret)) { return ret; }

        Node prefix_node = XmlHelper.getFirstNode (doc.getDocumentElement (), "prefix");
        if (prefix_node == null) { return TErrCode._C_ERR_PARSE; }

        // Unlike the JSON item checks, this loop has no required fields: each child node from
        // getFirstChild on adds one TItem, with id and name read as text, advancing through
        // XmlHelper.getNextSibling.
        Node sub_node = prefix_node.getFirstChild ();
        while (sub_node != null)
        {
            // 结果容器
            TRet_Violation_Number2Prefix.TItem prefix_result = new TRet_Violation_Number2Prefix.TItem ();

            prefix_result.f_id = XmlHelper.getTextContent (sub_node, "id");
            prefix_result.f_name = XmlHelper.getTextContent (sub_node, "name");

            v_result.prefixs.add (prefix_result);

            sub_node = XmlHelper.getNextSibling (sub_node);
        }

        return 1;
    }
}
