/*
 * Fetches a user's violation records from the query-user-violation path and turns the JSON or XML
 * reply into a TRet_Violation_Query2Violation list of items, each a list of name/value fields.
 * Both OnParse overloads first store a fresh result in holder.result, then let the base class
 * check the reply and stop with its code on failure. On success they return 1, and a missing or
 * malformed record or field returns TErrCode._C_ERR_PARSE.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Violation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Violation_Query_User_Violation_V20 extends def_Abstract_Base_V20
{
	public def_Violation_Query_User_Violation_V20() {
		mRequestPath = "/ws/violation/query-user-violation/";
	}

	@Override
	public int OnParse(JSONObject jObject, ParseHolder holder) {
		TRet_Violation_Query2Violation ret = new TRet_Violation_Query2Violation();
		// The result is attached before the base check, so holder.result is set even when that
		// check fails and the method returns early.
		holder.result = ret;
		int result = super.OnParse(jObject, holder);
		if (TErrCode.IsFail(result)) return result;
		
		//record
		JSONArray field;
		try {
			// record is an array with one entry a record, or a single record as an object
			JSONArray jArray2 = jObject.optJSONArray("record");
			if (jArray2 == null)
				jArray2 = new JSONArray().put(jObject.getJSONObject("record"));
			for (int i = 0; i < jArray2.length(); i++) {
				field = jArray2.getJSONObject(i).getJSONArray("field");
				TRet_Violation_Query2Violation.TItem t = new TRet_Violation_Query2Violation.TItem();
				for (int j = 0; j < field.length(); j++) {
					TRet_Violation_Query2Violation.field f = new TRet_Violation_Query2Violation.field();
					try {					
						JSONObject jsonObject = field.getJSONObject(j);
						f.f_name = jsonObject.getString("name");
						f.f_value = jsonObject.getString("value");
						t.fields.add(f);	
					} catch (JSONException e) {
						e.printStackTrace();
						// One bad field abandons the whole parse, and items already added stay in
						// ret.record.
						return TErrCode._C_ERR_PARSE;
					}
				}
				ret.record.add(t);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return TErrCode._C_ERR_PARSE;
		}
		return  1;

	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Violation_Query2Violation ret = new TRet_Violation_Query2Violation();
		holder.result = ret;
		int result = super.OnParse(doc, holder);
		if (TErrCode.IsFail(result)) return result;
		
		Element result2 = doc.getDocumentElement();
		// Unlike the other query, record nodes sit directly under the root, and each following
		// sibling element is taken as another record.
		Node record = XmlHelper.getFirstNode(result2, "record");
		// A reply without any record element is a parse error, not an empty result.
		if (record == null) {
			return TErrCode._C_ERR_PARSE;
		}
		
		while(record != null) {
			
			TRet_Violation_Query2Violation.TItem item = new TRet_Violation_Query2Violation.TItem();
			
			Node field = record.getFirstChild();
			while(field != null) {
				TRet_Violation_Query2Violation.field f = new TRet_Violation_Query2Violation.field();
				f.f_name = XmlHelper.getTextContent(field, "name");
				f.f_value = XmlHelper.getTextContent(field, "value");
				// Name and value are read for every child, but only element children become
				// fields, so text nodes between elements are dropped.
				if (field.getNodeType() == Node.ELEMENT_NODE)
					item.fields.add(f);
				field = XmlHelper.getNextSibling(field);
				
			}
			// The same rule holds for records: a non-element sibling still runs the inner loop but
			// its item is not added.
			if (record.getNodeType() == Node.ELEMENT_NODE)
				ret.record.add(item);	
			record = XmlHelper.getNextSibling(record);
		}
		return 1;
	}

}
