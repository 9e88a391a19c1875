/*
 * Turns the hot-route traffic status reply, given as JSON or XML, into a
 * TRet_Traffic_Status_Hot_Route carrying a list of description strings. Each OnParse sets the
 * holder's result first, defers to the base parse and returns its code if that fails. It then
 * collects descriptions and returns 1 even when none are present.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Hot_Route;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Traffic_Status_Hot_Route_V20 extends def_Abstract_Base_V20
{
	public def_Traffic_Status_Hot_Route_V20()
	{
		mRequestPath = "/ws/traffic/status/hot-route/";
	}

	/* (non-Javadoc)
	 * @see com.autonavi.cvc.lib.tservice.cmd.def_Abstract_Base_V20#OnParse(org.json.JSONObject, com.autonavi.cvc.lib.util.ParseHolder)
	 */
	@Override
	public int OnParse(JSONObject jo, ParseHolder holder)
	{
		TRet_Traffic_Status_Hot_Route v_ret = new TRet_Traffic_Status_Hot_Route();
		// Assigned before super.OnParse so that an early failure return still leaves a typed,
		// empty result in the holder.
		holder.result = v_ret;
		int ret = super.OnParse(jo, holder);

		if(TErrCode.IsFail(ret))
			return ret;

		// 解析描述信息
		try
		{
			// An array under item yields one entry per element; a lone string makes getJSONArray
			// throw, and the nested try then adds that one string.
			JSONArray item_array = jo.getJSONObject("descriptions").getJSONArray("item");

			for (int n_index = 0; n_index < item_array.length(); ++n_index)
			{
				v_ret.descriptions.add(item_array.getString(n_index));
			}
		} catch (JSONException e)
		{
			// a single description arrives as a plain string instead of an array
			try
			{
				// With no descriptions at all, both attempts fail and the list stays empty;
				// nothing is cleared, so entries added before a failure inside the loop remain.
				JSONObject content_object = jo.getJSONObject("descriptions");
				v_ret.descriptions.add(content_object.getString("item"));
			} catch (JSONException ex)
			{
				ex.printStackTrace();
			}

			e.printStackTrace();
		}

		return 1;
	}

	/* (non-Javadoc)
	 * @see com.autonavi.cvc.lib.tservice.cmd.def_Abstract_Base_V20#OnParse(org.w3c.dom.Document, com.autonavi.cvc.lib.util.ParseHolder)
	 */
	@Override
	public int OnParse(Document doc, ParseHolder holder)
	{
		TRet_Traffic_Status_Hot_Route v_ret = new TRet_Traffic_Status_Hot_Route();
		holder.result = v_ret;
		int ret = super.OnParse(doc, holder);
		
		if(TErrCode.IsFail(ret))
			return ret;		
		Node root = doc.getDocumentElement();

		Node subNode = null;

		// Every element under descriptions is added as text, in document order; a reply without
		// descriptions gives none, as on the JSON path.
		subNode = XmlHelper.getFirstNode(root, "descriptions");
		if (subNode != null)
			subNode = subNode.getFirstChild();

		while (subNode != null)
		{
			// Text and comment nodes between tags are passed over; the sibling step runs for every
			// node, so the loop always advances.
			if (subNode.getNodeType() == Node.ELEMENT_NODE)
				v_ret.descriptions.add(XmlHelper.getTextContent(subNode));
			subNode = subNode.getNextSibling();
		}

		return 1;
	}

}
