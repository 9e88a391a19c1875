/*
 * Parses a pickup-sharing-location reply into a TRet_Archive_Pickup_Sharing_Location built from
 * the location object (JSON) or element (XML). The request path is built once in the constructor
 * from the static cmd_Archive_Pickup_Sharing_Location.sharing_object_id. That value must therefore
 * be set before this object is created, and changing it later does not alter an existing instance.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Pickup_Sharing_Location;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class def_Archive_Pickup_Sharing_Location_V20 extends def_Abstract_Base_V20 {
	public def_Archive_Pickup_Sharing_Location_V20 (){
		// For example, a sharing_object_id of abc gives the path
		// /ws/archive/pickup-sharing-location/abc/.
		mRequestPath = "/ws/archive/pickup-sharing-location/"+cmd_Archive_Pickup_Sharing_Location.sharing_object_id+"/";
	}
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_Pickup_Sharing_Location pickup = new TRet_Archive_Pickup_Sharing_Location();
		holder.result = pickup;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		JSONObject json;
		// Fields are read in order, and the first missing one throws. For example, if type is
		// absent, sender and uuid are filled, type through description keep their defaults, and 1
		// is still returned.
		try {
			json = jsonRoot.getJSONObject("location");
			pickup.f_sender = json.getString("sender");
			pickup.f_uuid = json.getString("uuid");
			pickup.f_type = json.getInt("type");
			pickup.f_longitude = json.getDouble("longitude");
			pickup.f_latitude = json.getDouble("latitude");
			pickup.f_position = json.getString("position");
			pickup.f_description = json.getString("description");	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Archive_Pickup_Sharing_Location pickup = new TRet_Archive_Pickup_Sharing_Location();
		holder.result = pickup;
		int nErr = super.OnParse(doc, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		Element root = doc.getDocumentElement();
		// Each field is read on its own path under location, so a missing element does not stop
		// the fields after it.
		pickup.f_sender = XmlHelper.getTextContent(root, "location/sender");
		pickup.f_uuid = XmlHelper.getTextContent(root, "location/uuid");
		pickup.f_type = XmlHelper.getTextContent(root, "location/type",0);
		pickup.f_longitude = XmlHelper.getTextContent(root, "location/longitude",0d);
		pickup.f_latitude = XmlHelper.getTextContent(root, "location/latitude",0d);
		pickup.f_position = XmlHelper.getTextContent(root, "location/position");
		pickup.f_description = XmlHelper.getTextContent(root, "location/description");
		return 1;
	}

	
}
