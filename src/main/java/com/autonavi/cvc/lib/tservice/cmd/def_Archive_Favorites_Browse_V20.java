/*
 * Parses the favorites-browse reply into a TRet_Archive_Favorites_Browse, adding one Favor_Browse
 * to its favor_Browse list per favorite item. The JSON path reads the favorites.item array. The
 * XML path finds the favorites element, reads total from the root and walks the item elements one
 * sibling at a time. As with the other commands, the result is stored in the holder before the
 * base parser runs, and 1 means success.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse.Favor_Browse;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Archive_Favorites_Browse_V20 extends def_Abstract_Base_V20 {
	public def_Archive_Favorites_Browse_V20 (){
		mRequestPath = "/ws/archive/favorites/browse/";
	}
	
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_Favorites_Browse browse = new TRet_Archive_Favorites_Browse();
		holder.result = browse;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		// If favorites or its item array is missing, json stays null and the loop below runs zero
		// times, so the call returns 1 with an empty list.
		JSONArray json = null;
		try {
			json = jsonRoot.getJSONObject("favorites").getJSONArray("item");
		} catch (JSONException e) {
		}
		for (int i = 0; json != null && i < json.length(); i++) {
			// Any required field that is missing or of the wrong type throws here and drops only
			// this item; the catch at the bottom lets the loop go on to the next item.
			try {
				JSONObject json_item =  json.getJSONObject(i);
				TRet_Archive_Favorites_Browse.Favor_Browse fav_browse = new TRet_Archive_Favorites_Browse.Favor_Browse();
				fav_browse.f_id = json_item.getString("id");
				fav_browse.f_uuid = json_item.getString("uuid");
				fav_browse.f_type = json_item.getString("type");
				fav_browse.f_use = json_item.getString("use");
				fav_browse.f_longitude = json_item.getDouble("longitude");
				fav_browse.f_latitude = json_item.getDouble("latitude");
				fav_browse.f_name = json_item.getString("name");
				fav_browse.f_address = json_item.getString("address");
				fav_browse.f_telephone = json_item.getString("telephone");
				fav_browse.f_description = json_item.getString("description");
				// The details object is looked up again for each field, so a missing details
				// object also drops the whole item.
				fav_browse.f_details.f_image = json_item.getJSONObject("details").getString("image");
				fav_browse.f_details.f_imagebytes = json_item.getJSONObject("details").getInt("imagebytes");
				fav_browse.f_details.f_price = json_item.getJSONObject("details").getString("price");
				// price93 and price97 are optional: an absent one stays empty and the item is still
				// added.
				try {
					fav_browse.f_details.f_price93 = json_item.getJSONObject("details").optString("price93");
					fav_browse.f_details.f_price97 = json_item.getJSONObject("details").optString("price97");
				} catch (Exception e) {
				}
				browse.favor_Browse.add(fav_browse);
			} catch (JSONException e) {
			}			
		}
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_Favorites_Browse browse = new TRet_Archive_Favorites_Browse();
		holder.result = browse;
		int nErr = super.OnParse(doc, holder);
		if( TErrCode.IsFail(nErr) )
			return nErr;
		
		Element root = doc.getDocumentElement();
		if( root == null )
			return TErrCode._C_ERR_PARSE;
				
		Favor_Browse favor = new Favor_Browse();
		Node favorites_node = XmlHelper.getFirstNode(root, "favorites");
		// Unlike the JSON path, which returns 1 with an empty list, a reply without a favorites
		// element is a parse error here.
		if( favorites_node == null )
			return TErrCode._C_ERR_PARSE;
		// total is read from the root, not from inside favorites, and is set only by this XML
		// path.
		browse.f_totle = XmlHelper.getTextContent(root,"total",0);
		Node item = XmlHelper.getFirstNode(favorites_node,"item");
		while(item != null ){
			Favor_Browse temp = new Favor_Browse();
			temp.f_id = XmlHelper.getTextContent(item,"id");
			temp.f_uuid = XmlHelper.getTextContent(item,"uuid");
			temp.f_type = XmlHelper.getTextContent(item,"type");
			temp.f_use = XmlHelper.getTextContent(item,"use");
			// Coordinates go through the overload that takes a double argument (0d), so they are
			// stored as numbers rather than strings.
			temp.f_longitude = XmlHelper.getTextContent(item,"longitude",0d);
			temp.f_latitude = XmlHelper.getTextContent(item,"latitude",0d);
			temp.f_name = XmlHelper.getTextContent(item, "name");
			temp.f_address = XmlHelper.getTextContent(item,"address");
			temp.f_telephone = XmlHelper.getTextContent(item,"telephone");
			temp.f_description = XmlHelper.getTextContent(item,"description");
			// Slash paths such as details/image reach into the nested details element under each
			// item.
			temp.f_details.f_image = XmlHelper.getTextContent(item, "details/image");
			temp.f_details.f_imagebytes = XmlHelper.getTextContent(item,"details/imagebytes",0);
			temp.f_details.f_price = XmlHelper.getTextContent(item,"details/price");
			temp.f_details.f_price93 = XmlHelper.getTextContent(item,"details/price93");
			temp.f_details.f_price97 = XmlHelper.getTextContent(item,"details/price97");
			browse.favor_Browse.add(temp);
			
			// The loop ends when there is no further sibling; each pass adds one entry, even if
			// its fields are empty.
			item = XmlHelper.getNextSibling(item);
		}		
		return 1;
	}

	
}
