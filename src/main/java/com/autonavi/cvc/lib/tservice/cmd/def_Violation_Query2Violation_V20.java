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

/**
 * Parses the violation query response from JSON or XML into a TRet_Violation_Query2Violation
 * placed in holder.result.
 */
class def_Violation_Query2Violation_V20 extends def_Abstract_Base_V20
{
	public def_Violation_Query2Violation_V20() {
		mRequestPath = "/ws/violation/query_violation/";
	}

	@Override
	public int OnParse(JSONObject jObject, ParseHolder holder) {
		// The result object goes into the holder before the base parse, so callers see it even
		// when the base parse reports failure.
		TRet_Violation_Query2Violation ret = new TRet_Violation_Query2Violation();
		holder.result = ret;
		int result = super.OnParse(jObject, holder);
		if (TErrCode.IsFail(result)) return result;
		

		//record
		JSONArray field;
		try {
			// record is an array of records, or one record as an object; each record gives one item
			// with its own field array.
			JSONArray records = jObject.optJSONArray("record");
			if (records == null) records = new JSONArray().put(jObject.getJSONObject("record"));
			for (int i = 0; i < records.length(); i++) {
				field = records.getJSONObject(i).getJSONArray("field");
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
						// Any malformed field entry aborts the whole parse with 10011; items
						// already added stay in ret.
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
		Node f_records = XmlHelper.getFirstNode(result2, "records");
		if (f_records == null) {
			return TErrCode._C_ERR_PARSE;
		}
		
		// Each child element of records is one item, and each child element of an item is one
		// name/value field; text nodes between elements are skipped.
		Node record = f_records.getFirstChild();
		
		while(record != null) {
			if (record.getNodeType() != Node.ELEMENT_NODE) { record = XmlHelper.getNextSibling(record); continue; }
			
			TRet_Violation_Query2Violation.TItem item = new TRet_Violation_Query2Violation.TItem();
			
			Node field = record.getFirstChild();
			while(field != null) {
				if (field.getNodeType() != Node.ELEMENT_NODE) { field = XmlHelper.getNextSibling(field); continue; }
				TRet_Violation_Query2Violation.field f = new TRet_Violation_Query2Violation.field();
				f.f_name = XmlHelper.getTextContent(field, "name");
				f.f_value = XmlHelper.getTextContent(field, "value");
				item.fields.add(f);
				field = XmlHelper.getNextSibling(field);
				
			}
			ret.record.add(item);
			record = XmlHelper.getNextSibling(record);
		}
		return 1;
	}

}
