/*
 * Parses the point-of-interest category list reply into a TRet_Mapapi_Poi_Category whose
 * poi_category list holds id and name pairs, plus a total. Both OnParse overloads put the empty
 * result on the holder, run the base parse, require the categories container, and return 1 once
 * the list is read. The JSON path also fails on any entry missing id or name.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_Category;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Mapapi_Poi_Category_V20 extends def_Abstract_Base_V20
{
	public def_Mapapi_Poi_Category_V20()
	{
		mRequestPath = "/ws/mapapi/poi/category/";	
	}

	@Override
	public int OnParse(JSONObject joRoot, ParseHolder xmlRet)
	{
		TRet_Mapapi_Poi_Category ret = new TRet_Mapapi_Poi_Category();
		xmlRet.result = ret;

		int errcode = super.OnParse(joRoot, xmlRet);
		if(! TErrCode.IsFail(errcode) ) //沒有錯誤訊息
		{
			try {
				// f_total stays as constructed when total is missing or not an integer.
				ret.f_total = joRoot.getInt("total");
			} catch(JSONException ex) {}

			JSONArray jaCategories;
			try {
				jaCategories = joRoot.getJSONObject("categories").getJSONArray("item");
			} catch(JSONException ex) {
				ex.printStackTrace();
				return TErrCode._C_ERR_PARSE;
			}
			
			for(int i=0; i< jaCategories.length(); i++) 
			{
				try 
				{
					// Entries before a bad one remain in ret.poi_category even though _C_ERR_PARSE
					// is returned.
					JSONObject joCategoryItem = jaCategories.getJSONObject(i);
					
					TRet_Mapapi_Poi_Category.Poi_Category tPoiCategoryItem = new TRet_Mapapi_Poi_Category.Poi_Category();
					tPoiCategoryItem.f_id = joCategoryItem.getString("id");
					tPoiCategoryItem.f_name = joCategoryItem.getString("name");
					
					ret.poi_category.add(tPoiCategoryItem);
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
		TRet_Mapapi_Poi_Category ret = new TRet_Mapapi_Poi_Category();
		xmlRet.result = ret;

		int errcode = super.OnParse(xmldoc, xmlRet);
		if(! TErrCode.IsFail(errcode) ) { //沒有錯誤訊息
			Element eleRoot = xmldoc.getDocumentElement();

			ret.f_total = XmlHelper.getTextContent(eleRoot,"total",0);

			Node nodeCategoriesItem = XmlHelper.getFirstNode(eleRoot,"categories");
			if( nodeCategoriesItem == null) {    return TErrCode._C_ERR_PARSE; }

			// The children of categories are walked one by one, advancing through
			// XmlHelper.getNextSibling until it returns null.
			Node nodeChild = nodeCategoriesItem.getFirstChild();
			while( null != nodeChild )
			{
				TRet_Mapapi_Poi_Category.Poi_Category cat = new TRet_Mapapi_Poi_Category.Poi_Category();
				cat.f_id = XmlHelper.getTextContent(nodeChild,"id");
				cat.f_name = XmlHelper.getTextContent(nodeChild,"name");
						
				// Each node the walk visits adds one entry; no node-type test is applied here.
				ret.poi_category.add(cat);
						
				nodeChild = XmlHelper.getNextSibling(nodeChild);
			} //while( nodeChild != null)			
			
			// An empty categories element gives an empty list and still returns 1.
			return 1;
		}

		return errcode;
	} //OnParse()		
}
// end: class def_Mapapi_Poi_Category_V20 extends def_Abstract_Base_V20
