/*
 * Parses the user-cars reply into a TRet_Archive_User_Cars: a total count plus a usercar list of
 * TCarInfo entries. In JSON, cars.car may be a single object or an array, so the object form is
 * tried first and the array form second. JsonHelper fills the fields in both cases. In XML,
 * XmlHelper.fillObjects builds the list from the cars element.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Archive_User_Cars_V20 extends def_Abstract_Base_V20 {
	public def_Archive_User_Cars_V20(){
		mRequestPath = "/ws/archive/user-cars/";
	}
	
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_User_Cars cars = new TRet_Archive_User_Cars();
		holder.result = cars;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		try {
			// A missing total is ignored and f_total keeps its constructed value.
			cars.f_total = jsonRoot.getInt("total");
		} catch (JSONException e1) {
		}
		JSONObject json = null;
		try {
			json = jsonRoot.getJSONObject("cars").getJSONObject("car");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If car is a single object, the lookup above succeeds and exactly one TCarInfo is added.
		// If it is an array, getJSONObject throws, json stays null, and the else branch reads it
		// as an array instead.
		if(		json!=null	)
		{
			TRet_Archive_User_Cars.TCarInfo carinfo = new TRet_Archive_User_Cars.TCarInfo();
			JsonHelper.fillObject(json, carinfo);
			cars.usercar.add(carinfo);
		}else{
			JSONArray cars_item = null;
			
			try {
				// If cars or car is missing altogether, both lookups fail and only print their
				// stack traces.
				cars_item = jsonRoot.getJSONObject("cars").getJSONArray("car");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JsonHelper.fillObjects(cars_item, cars.usercar, TRet_Archive_User_Cars.TCarInfo.class);
		}
		
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {	
		TRet_Archive_User_Cars cars = new TRet_Archive_User_Cars();
		holder.result = cars;
		
		int nErr = super.OnParse(doc, holder);
		if( TErrCode.IsFail(nErr) )
			return nErr;
		
		Element root = doc.getDocumentElement();
		// total is read before the cars check, so it is set even when the call returns the parse
		// error below.
		cars.f_total = XmlHelper.getTextContent(root, "total",0);
		Node carsNode = XmlHelper.getFirstNode(root, "cars");
		if( carsNode == null )
			return TErrCode._C_ERR_PARSE;
		XmlHelper.fillObjects(carsNode, cars.usercar, TRet_Archive_User_Cars.TCarInfo.class);
		
		return 1;
	}
}
