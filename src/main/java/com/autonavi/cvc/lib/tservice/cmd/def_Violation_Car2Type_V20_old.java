/*
 * Reads the violation car type reply into TRet_Violation_Car2Type, filling cartypes with one TItem
 * of id and name per listed item. The JSON path needs a type object with an item array, and every
 * item must carry an int id and a string name, or it returns TErrCode._C_ERR_PARSE. The XML path
 * needs a type element and reads each of its children. Either path returns the base code when the
 * base parse fails and 1 on success.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Car2Type;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Violation_Car2Type_V20_old extends def_Abstract_Base_V20
{
    public def_Violation_Car2Type_V20_old ()
    {
        mRequestPath = "/ws/violation/car_type/";
    }

    @Override
    public int OnParse (JSONObject jo, ParseHolder holder)
    {
        TRet_Violation_Car2Type v_result = new TRet_Violation_Car2Type ();
        // The holder gets the result before anything else runs, so it is what callers see on every
        // return path, including a partial result after a parse error.
        holder.result = v_result;
        int ret = super.OnParse (jo, holder);

        if (TErrCode.IsFail (ret))
            return ret;

        JSONObject type_object = null;
        try
        {
            type_object = jo.getJSONObject ("type");
            JSONArray item_array = type_object.getJSONArray ("item");

            for (int n_index = 0; n_index < item_array.length (); ++n_index)
            {
                // Errors are not skipped per item: the first failing element ends the method and
                // earlier items stay in cartypes; if item 3 of 5 lacks id, two entries remain.
                try
                {
                    JSONObject sub_object = item_array.getJSONObject (n_index);

                    TRet_Violation_Car2Type.TItem v_child_result = new TRet_Violation_Car2Type.TItem ();
                    v_child_result.f_id = sub_object.getInt ("id");
                    v_child_result.f_name = sub_object.getString ("name");

                    v_result.cartypes.add (v_child_result);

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

    @Override
    public int OnParse (Document doc, ParseHolder holder)
    {
        TRet_Violation_Car2Type v_result = new TRet_Violation_Car2Type ();
        holder.result = v_result;
        int ret = super.OnParse (doc, holder);

        if (TErrCode.IsFail (ret))
        {
            return ret;
        }

        Node type_node = XmlHelper.getFirstNode (doc.getDocumentElement (), "type");

        if (type_node == null)
        {
            return TErrCode._C_ERR_PARSE;
        }

        // Children are visited from getFirstChild on through XmlHelper.getNextSibling, each adding
        // one TItem in order; id uses the getTextContent overload with -1 as its third argument.
        Node sub_node = type_node.getFirstChild ();
        while (sub_node != null)
        {
            TRet_Violation_Car2Type.TItem type_result = new TRet_Violation_Car2Type.TItem ();

            type_result.f_id = XmlHelper.getTextContent (sub_node, "id", -1);
            type_result.f_name = XmlHelper.getTextContent (sub_node, "name");

            // 结果容器
            v_result.cartypes.add (type_result);

            sub_node = XmlHelper.getNextSibling (sub_node);
        }

        return 1;
    }
}
