/*
 * Parses the administrative division code list reply into a TRet_Mapapi_China_Code, with a total
 * and one China_Code per division in chinaCode. The JSON path reads divisions.item as an array and
 * fails the whole parse on any bad entry. The XML path walks the children of divisions by hand.
 * Both require the divisions container and report its absence as _C_ERR_PARSE.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_China_Code;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_China_Code_V20 extends def_Abstract_Base_V20
{
	public def_Mapapi_China_Code_V20()
	{
		mRequestPath = "/ws/mapapi/china/code/";	
	}

	@Override
	public int OnParse(JSONObject joRoot, ParseHolder xmlRet)
	{
		TRet_Mapapi_China_Code ret = new TRet_Mapapi_China_Code();
		xmlRet.result = ret;

		// ret is on the holder before this call, so even a failing code leaves an empty result for
		// the caller.
		int errcode = super.OnParse(joRoot, xmlRet);
		if(! TErrCode.IsFail(errcode) ) //沒有錯誤訊息
		{
			try {
				// Total is optional; on failure f_total is left as constructed.
				ret.f_total = joRoot.getInt("total");
			} catch(JSONException ex) {}
		
			JSONArray jaDivisions;
			try {
				jaDivisions = joRoot.getJSONObject("divisions").getJSONArray("item");
			} catch(JSONException ex) {
				ex.printStackTrace();
				return TErrCode._C_ERR_PARSE;
			}
			
			for(int i=0; i< jaDivisions.length(); i++) 
			{
				try 
				{
					// An entry missing adcode, name, pinyin or short aborts with _C_ERR_PARSE, and
					// the entries added before it stay in ret.chinaCode.
					JSONObject joDivisionItem = jaDivisions.getJSONObject(i);
					
					TRet_Mapapi_China_Code.China_Code tChinaCodeItem = new TRet_Mapapi_China_Code.China_Code();
					tChinaCodeItem.f_adcode = joDivisionItem.getString("adcode");
					tChinaCodeItem.f_name = joDivisionItem.getString("name");
					tChinaCodeItem.f_pinyin = joDivisionItem.getString("pinyin");
					tChinaCodeItem.f_short = joDivisionItem.getString("short");
					
					ret.chinaCode.add(tChinaCodeItem);
				} 
				catch(JSONException ex) 
				{
					ex.printStackTrace();
					return TErrCode._C_ERR_PARSE;
				}
			}

			return 1;
		}

		return errcode;
	} //OnParse()	
	
	
	@Override
	public int OnParse(Document xmldoc, ParseHolder xmlRet)
	{
		TRet_Mapapi_China_Code ret = new TRet_Mapapi_China_Code();
		xmlRet.result = ret;
		
		int errcode = super.OnParse(xmldoc, xmlRet);
		if(! TErrCode.IsFail(errcode) ) { //沒有錯誤訊息
			Element eleRoot = xmldoc.getDocumentElement();

			ret.f_total = XmlHelper.getTextContent(eleRoot,"total",0);

			Node nodeDivisionsItem = XmlHelper.getFirstNode(eleRoot,"divisions");
			if( nodeDivisionsItem == null) {    return TErrCode._C_ERR_PARSE; }

			// Every element child of "divisions" becomes an entry, and getNextSibling from the
			// helper advances the walk; whitespace text between them is passed over.
			Node nodeChild = nodeDivisionsItem.getFirstChild();
			while( null != nodeChild )
			{
				// An object is built and its four fields are read for every child, text nodes
				// included; only the node-type check below decides whether it is kept.
				TRet_Mapapi_China_Code.China_Code chinacodeitem = new TRet_Mapapi_China_Code.China_Code();
				chinacodeitem.f_adcode = XmlHelper.getTextContent(nodeChild,"adcode");
				chinacodeitem.f_name = XmlHelper.getTextContent(nodeChild,"name");
				chinacodeitem.f_pinyin = XmlHelper.getTextContent(nodeChild,"pinyin");
				chinacodeitem.f_short = XmlHelper.getTextContent(nodeChild,"short");
						
				if (nodeChild.getNodeType() == Node.ELEMENT_NODE)
					ret.chinaCode.add(chinacodeitem);
						
				nodeChild = XmlHelper.getNextSibling(nodeChild);
			} //while( nodeChild != null)
		
			// An empty divisions element is not an error: the list stays empty and 1 is returned.
			return 1;
		}

		return errcode;
	} //OnParse()

	
	
}
// end: class def_Mapapi_China_Code_V20 extends def_Abstract_Base_V20
