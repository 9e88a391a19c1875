/*
 * Binds the /ws/software/check-update/ path and parses its reply into a
 * TRet_Software_Check_Update: six string fields read from the software object, plus a list of Urls
 * entries read from software/urls/item. The JSON path accepts item either as an array or as a
 * single object and returns 1 even when keys are missing. The XML path returns _C_ERR_PARSE when
 * there is no software node.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Software_Check_Update_V20 extends def_Abstract_Base_V20
{
    public def_Software_Check_Update_V20()
    {
        mRequestPath = "/ws/software/check-update/";
    }

    @Override
    public int OnParse(JSONObject _in_jo, ParseHolder _Holder)
    {
        TRet_Software_Check_Update mRet_Software_Check_Update = new TRet_Software_Check_Update();
        // Set before the base parse so the holder carries this type on the early-return path as
        // well.
        _Holder.result = mRet_Software_Check_Update;

        int _iRet = super.OnParse(_in_jo, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        // Starts as an empty object so the urls block below still has something to call. When
        // "software" is absent, getJSONObject("urls") throws there, the fallback throws again, and
        // the error is only printed.
        JSONObject software_obj = new JSONObject();

        // Keys are read in order, and the first missing one stops the rest. For example, without
        // "md5" the version and size fields are set, while md5, rule, note and last_update keep
        // their defaults.
        try
        {
            software_obj = _in_jo.getJSONObject("software");
            mRet_Software_Check_Update.f_version = software_obj.getString("version");
            mRet_Software_Check_Update.f_size = software_obj.getString("size");
            mRet_Software_Check_Update.f_md5 = software_obj.getString("md5");
            mRet_Software_Check_Update.f_rule = software_obj.getString("rule");
            mRet_Software_Check_Update.f_note = software_obj.getString("note");
            mRet_Software_Check_Update.f_last_update = software_obj.getString("last_update");
        }
        catch (JSONException e)
        {
        }

        // With "item" as an array of two objects, two Urls entries are added. With "item" as a
        // single object, getJSONArray throws, and the catch, which takes any Exception, reads that
        // one object instead.
        try
        {
            JSONArray urls_arr = software_obj.getJSONObject("urls").getJSONArray("item");
            for (int i = 0; i < urls_arr.length(); i++)
            {
                JSONObject urls_obj = urls_arr.getJSONObject(i);
                TRet_Software_Check_Update.Urls urls = new TRet_Software_Check_Update.Urls();
                urls.f_host = urls_obj.getString("host");
                urls.f_port = urls_obj.getString("port");
                urls.f_path = urls_obj.getString("path");
                urls.f_type = urls_obj.getString("type");
                urls.f_desc = urls_obj.getString("desc");
                mRet_Software_Check_Update.urls.add(urls);
            }
        }
        catch (Exception e)
        {
            // "item" may be a single object rather than an array
            try
            {
                // If the array failed partway, for instance because its second entry lacks "desc",
                // this getJSONObject also throws. The entries added before the failure remain in
                // the list, and the error is only printed.
                JSONObject urls_obj = software_obj.getJSONObject("urls").getJSONObject("item");
                TRet_Software_Check_Update.Urls urls = new TRet_Software_Check_Update.Urls();
                urls.f_host = urls_obj.getString("host");
                urls.f_port = urls_obj.getString("port");
                urls.f_path = urls_obj.getString("path");
                urls.f_type = urls_obj.getString("type");
                urls.f_desc = urls_obj.getString("desc");
                mRet_Software_Check_Update.urls.add(urls);
            }
            catch (JSONException e1)
            {
                e1.printStackTrace();
            }
        }

        return 1;
    }

    @Override
    public int OnParse(Document _dom, ParseHolder _Holder)
    {
        TRet_Software_Check_Update mRet_Software_Check_Update = new TRet_Software_Check_Update();
        _Holder.result = mRet_Software_Check_Update;

        final int _iRet = super.OnParse(_dom, _Holder);
        if (TErrCode.IsFail(_iRet))
            return _iRet;

        Element document = _dom.getDocumentElement();
        Node software = XmlHelper.getFirstNode(document, "software");
        // A missing software node ends the parse with _C_ERR_PARSE, and the still-empty result
        // stays in the holder.
        if (software == null)
        {
            return TErrCode._C_ERR_PARSE;
        }
        else
        {
            mRet_Software_Check_Update.f_version = XmlHelper.getTextContent(software, "version");
            mRet_Software_Check_Update.f_size = XmlHelper.getTextContent(software, "size");
            mRet_Software_Check_Update.f_md5 = XmlHelper.getTextContent(software, "md5");
            mRet_Software_Check_Update.f_rule = XmlHelper.getTextContent(software, "rule");
            mRet_Software_Check_Update.f_note = XmlHelper.getTextContent(software, "note");
            mRet_Software_Check_Update.f_last_update = XmlHelper.getTextContent(software, "last_update");
        }

        // software is non-null at this point. Its urls node, the result list and the Urls class
        // are handed to XmlHelper.fillObjects.
        Node urls = XmlHelper.getFirstNode(software, "urls");
        Class<?> _out_cls = TRet_Software_Check_Update.Urls.class;
        XmlHelper.fillObjects(urls, mRet_Software_Check_Update.urls, _out_cls);

        return 1;
    }
}
