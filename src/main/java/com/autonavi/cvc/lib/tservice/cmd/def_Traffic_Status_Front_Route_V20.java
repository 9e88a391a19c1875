/*
 * Parses the front-route traffic status reply into a TRet_Traffic_Status_Front_Route whose
 * descriptions list holds strings. Each OnParse stores a fresh result in the holder, lets the base
 * class parse the common part, and returns its code if that fails. Otherwise it fills descriptions
 * and returns 1, whether or not any were found.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Front_Route;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Traffic_Status_Front_Route_V20 extends def_Abstract_Base_V20
{
	public def_Traffic_Status_Front_Route_V20 ()
	{
		mRequestPath = "/ws/traffic/status/front-route/";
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
		// The result goes into the holder before the base parse, so even when that parse fails and
		// its code is returned, the caller's holder already carries an empty result of this type.
		TRet_Traffic_Status_Front_Route v_ret = new TRet_Traffic_Status_Front_Route ();
		holder.result = v_ret;
		int ret = super.OnParse (jo, holder);
		if (TErrCode.IsFail (ret)) { return ret; }

		// 解析描述信息
		try
		{
			// When item is an array, each element is added in order; when item is a single string,
			// getJSONArray throws and the catch below reads it as a string instead.
			JSONArray item_array = jo.getJSONObject ("descriptions").getJSONArray ("item");

			for (int n_index = 0; n_index < item_array.length (); ++n_index)
			{
				v_ret.descriptions.add (item_array.getString (n_index));
			}
		} catch (JSONException e)
		{
			// a single description arrives as a plain string instead of an array
			try
			{
				// If descriptions itself is missing, both lookups fail and the list stays empty;
				// the list is never cleared, so entries added before a failure inside the loop are
				// kept.
				JSONObject content_object = jo.getJSONObject ("descriptions");
				v_ret.descriptions.add (content_object.getString ("item"));
			} catch (JSONException ex)
			{
				ex.printStackTrace ();
			}

			e.printStackTrace ();
		}

		return 1;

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
		TRet_Traffic_Status_Front_Route v_ret = new TRet_Traffic_Status_Front_Route ();
		holder.result = v_ret;
		int ret = super.OnParse (doc, holder);
		if (TErrCode.IsFail (ret)) { return ret; }
		Node root = doc.getDocumentElement ();

		Node subNode = null;

		// Each child element of the first descriptions element contributes its text; without
		// descriptions the list stays empty, as in the JSON path.
		subNode = XmlHelper.getFirstNode (root, "descriptions");
		if (subNode != null) { subNode = subNode.getFirstChild (); }

		while (subNode != null)
		{
			// Skips whitespace text and other non-element children; the sibling step has to come
			// before continue, or the loop would stop advancing.
			if (subNode.getNodeType () != Node.ELEMENT_NODE) { subNode = subNode.getNextSibling (); continue; }
			v_ret.descriptions.add (XmlHelper.getTextContent (subNode));
			subNode = subNode.getNextSibling ();
		}

		return 1;
	}
}
