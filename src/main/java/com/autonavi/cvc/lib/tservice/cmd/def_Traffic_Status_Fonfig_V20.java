/*
 * Binds the /ws/traffic/status/config/ path and parses its reply into a
 * TRet_Traffic_Status_Fonfig, which holds an int fcdconfig, a list of f_Public cities (adcode and
 * name) and a list of hostlist entries. Each hostlist entry carries an adcode plus its own
 * HotroadsItem and BusinessItem lists. The JSON path reads hostlist/city either as an array or as
 * a single object, and it catches errors block by block so that one bad part does not stop the
 * others; it returns 1 in every case. The XML path fills the lists through XmlHelper and returns
 * _C_ERR_PARSE only when hostlist is missing.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Fonfig;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Traffic_Status_Fonfig_V20 extends def_Abstract_Base_V20
{
    public def_Traffic_Status_Fonfig_V20()
    {
        mRequestPath = "/ws/traffic/status/config/";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Traffic_Status_Fonfig mRet_Traffic_Status_Fonfig = new TRet_Traffic_Status_Fonfig();
        // Set before the base parse so the holder carries this type on the early-return path as
        // well.
        _Holder.result = mRet_Traffic_Status_Fonfig;

        int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        // fcdconfig and the public city list share one try block. If getInt("fcdconfig") throws,
        // the city list is never read. A city item missing "name" stops the loop, and the cities
        // added before it are kept.
        try
        {
            mRet_Traffic_Status_Fonfig.f_fcdconfig = _in_jo.getInt("fcdconfig");

            JSONObject s_public = _in_jo.getJSONObject("public");
            JSONObject city = s_public.getJSONObject("city");
            JSONArray item = city.getJSONArray("item");

            for (int i = 0; i < item.length(); i++)
            {
                JSONObject item_obj = item.getJSONObject(i);
                TRet_Traffic_Status_Fonfig.f_Public tmp = new TRet_Traffic_Status_Fonfig.f_Public();
                tmp.f_adcode = item_obj.getString("adcode");
                tmp.f_name = item_obj.getString("name");
                mRet_Traffic_Status_Fonfig.f_public.add(tmp);
            }
        }
        catch (Exception e)
        {
        }

        // Each element of hostlist/city becomes one hostlist entry, added only after its hotroads
        // and business lists are filled. A city missing "adcode" throws out of the loop into the
        // fallback below. That fallback then fails on the array and prints the error, so only the
        // cities before the bad one are kept.
        try
        {
            JSONArray hostlist_city_arr = _in_jo.getJSONObject("hostlist").getJSONArray("city");
            for (int i = 0; i < hostlist_city_arr.length(); i++)
            {
                TRet_Traffic_Status_Fonfig.hostlist host = new TRet_Traffic_Status_Fonfig.hostlist();
                JSONObject city_obj = hostlist_city_arr.getJSONObject(i);
                host.f_adcode = city_obj.getString("adcode");

                // hotroads and business each have their own try block. A missing or malformed list
                // only shortens that list, and the city entry is still added.
                try
                {
                    JSONArray hotroads_item = city_obj.getJSONObject("hotroads").getJSONArray("item");
                    for (int j = 0; j < hotroads_item.length(); j++)
                    {
                        JSONObject item_obj = hotroads_item.getJSONObject(j);
                        TRet_Traffic_Status_Fonfig.HotroadsItem hotroadsitem = new TRet_Traffic_Status_Fonfig.HotroadsItem();
                        hotroadsitem.f_id = item_obj.getString("id");
                        hotroadsitem.f_name = item_obj.getString("name");
                        hotroadsitem.f_lcs = item_obj.getString("lcs");
                        host.f_hotroads.add(hotroadsitem);
                    }
                }
                catch (JSONException e)
                {
                }

                try
                {
                    JSONArray f_business_item = city_obj.getJSONObject("business").getJSONArray("item");
                    for (int j = 0; j < f_business_item.length(); j++)
                    {
                        JSONObject item_obj = f_business_item.getJSONObject(j);
                        TRet_Traffic_Status_Fonfig.BusinessItem businessitem = new TRet_Traffic_Status_Fonfig.BusinessItem();
                        businessitem.f_id = item_obj.getString("id");
                        businessitem.f_name = item_obj.getString("name");
                        businessitem.f_lcs = item_obj.getString("lcs");
                        businessitem.f_level = item_obj.getString("level");
                        businessitem.f_roadcount = item_obj.getString("roadcount");
                        businessitem.f_roadnames = item_obj.getString("roadnames");
                        host.f_business.add(businessitem);
                    }
                }
                catch (JSONException e)
                {
                }

                mRet_Traffic_Status_Fonfig.f_hostlist.add(host);
            }
        }
        catch (JSONException e)
        {
            // "city" may be a single object rather than an array
            try
            {
                // Handles "city" as a single object. For example,
                // {"hostlist":{"city":{"adcode":...}}} makes getJSONArray throw, and this branch
                // builds one entry the same way the loop does.
                JSONObject hotroads_item = _in_jo.getJSONObject("hostlist").getJSONObject("city");
                TRet_Traffic_Status_Fonfig.hostlist hostlist = new TRet_Traffic_Status_Fonfig.hostlist();
                hostlist.f_adcode = hotroads_item.getString("adcode");

                try
                {
                    JSONArray item_arr = hotroads_item.getJSONObject("hotroads").getJSONArray("item");
                    for (int j = 0; j < item_arr.length(); j++)
                    {
                        JSONObject item_obj = item_arr.getJSONObject(j);
                        TRet_Traffic_Status_Fonfig.HotroadsItem f_hotroads = new TRet_Traffic_Status_Fonfig.HotroadsItem();
                        f_hotroads.f_id = item_obj.getString("id");
                        f_hotroads.f_name = item_obj.getString("name");
                        f_hotroads.f_lcs = item_obj.getString("lcs");
                        hostlist.f_hotroads.add(f_hotroads);
                    }
                }
                catch (JSONException e1)
                {
                }

                try
                {
                    JSONArray f_business_item = hotroads_item.getJSONObject("business").getJSONArray("item");
                    for (int k = 0; k < f_business_item.length(); k++)
                    {
                        JSONObject f_business = f_business_item.getJSONObject(k);
                        TRet_Traffic_Status_Fonfig.BusinessItem businessitem = new TRet_Traffic_Status_Fonfig.BusinessItem();
                        businessitem.f_id = f_business.getString("id");
                        businessitem.f_name = f_business.getString("name");
                        businessitem.f_lcs = f_business.getString("lcs");
                        businessitem.f_level = f_business.getString("level");
                        businessitem.f_roadcount = f_business.getString("roadcount");
                        businessitem.f_roadnames = f_business.getString("roadnames");
                        hostlist.f_business.add(businessitem);
                    }
                }
                catch (JSONException e1)
                {
                }

                // Reached only if "adcode" was read. Otherwise the entry is dropped and the
                // exception is printed.
                mRet_Traffic_Status_Fonfig.f_hostlist.add(hostlist);
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
        }

        // Returns 1 whatever the blocks above caught, whereas the XML path can return
        // _C_ERR_PARSE.
        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Traffic_Status_Fonfig mRet_Traffic_Status_Fonfig = new TRet_Traffic_Status_Fonfig();
        _Holder.result = mRet_Traffic_Status_Fonfig;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        Element root = _dom.getDocumentElement();
        // The three-argument overload is used here, with 0 as the extra argument. The field is
        // numeric, since the JSON path assigns it from getInt.
        mRet_Traffic_Status_Fonfig.f_fcdconfig = XmlHelper.getTextContent(root, "fcdconfig", 0);

        Node public_adcode = XmlHelper.getFirstNode(root, "public/city");
        Class<?> _out_cls1 = TRet_Traffic_Status_Fonfig.f_Public.class;
        // The public/city node, the f_public list and the f_Public class are handed to
        // XmlHelper.fillObjects.
        XmlHelper.fillObjects(public_adcode, mRet_Traffic_Status_Fonfig.f_public, _out_cls1);

        Node hostlist = XmlHelper.getFirstNode(root, "hostlist");
        // When this returns _C_ERR_PARSE, fcdconfig and the public list have already been stored
        // in the result the holder points to.
        if (hostlist == null)
            return TErrCode._C_ERR_PARSE;

        // Walks the children of hostlist, starting with getFirstChild and moving on with
        // XmlHelper.getNextSibling. Each child becomes one hostlit entry with its adcode, hotroads
        // list and business list, added in document order.
        for (Node chi_hostlist = hostlist.getFirstChild(); chi_hostlist != null; chi_hostlist = XmlHelper.getNextSibling(chi_hostlist))
        {
            Node hotroads_node = XmlHelper.getFirstNode(chi_hostlist, "hotroads");
            Node business_node = XmlHelper.getFirstNode(chi_hostlist, "business");

            TRet_Traffic_Status_Fonfig.hostlist hostlit = new TRet_Traffic_Status_Fonfig.hostlist();
            hostlit.f_adcode = XmlHelper.getTextContent(chi_hostlist, "adcode");

            Class<?> _out_cls2 = TRet_Traffic_Status_Fonfig.HotroadsItem.class;
            XmlHelper.fillObjects(hotroads_node, hostlit.f_hotroads, _out_cls2);

            Class<?> _out_cls3 = TRet_Traffic_Status_Fonfig.BusinessItem.class;
            XmlHelper.fillObjects(business_node, hostlit.f_business, _out_cls3);
            mRet_Traffic_Status_Fonfig.f_hostlist.add(hostlit);
        }

        return 1;
    }
}
