/*
 * Turns the gas comment query reply, in JSON or XML, into a TRet_Gas_Query_Comments holding a
 * total and a comment list. Each overload puts a fresh result into the holder, runs the base parse
 * and, on a non-failing code, fills the comments. The JSON overload accepts item as an array or as
 * a single object. The XML overload returns _C_ERR_PARSE when the comments element is absent.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Comments;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Gas_Query_Comments_V20 extends def_Abstract_Base_V20 {
	
	public def_Gas_Query_Comments_V20() {
		mRequestPath = "/ws/gas/query/comments/";
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		TRet_Gas_Query_Comments data = new TRet_Gas_Query_Comments();
		holder.result = data;
		int ret = super.OnParse(jobj, holder);
		if (!TErrCode.IsFail(ret)) {
			// 正常数据解析
			try {
				// A missing or non-integer total is ignored, and the comments are still read.
				data.f_total = jobj.getInt("total");
			} catch (JSONException e) {
			}
			try {
				// All five fields of each item are required. If the second of three items lacks
				// username, the first stays in the list. The fallback's getJSONObject then throws
				// on the array and only prints the error.
				JSONArray jsonArray = jobj.getJSONObject("comments").getJSONArray("item");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobjItem = jsonArray.getJSONObject(i);
					TRet_Gas_Query_Comments.Comments comment = new TRet_Gas_Query_Comments.Comments();
					
					comment.f_comment = jobjItem.getString("comment");
					comment.f_data_source = jobjItem.getString("data_source");
					comment.f_id = jobjItem.getString("id");
					comment.f_last_update = jobjItem.getString("last_update");
					comment.f_username = jobjItem.getString("username");
					
					data.comments.add(comment);
				}
			} catch (JSONException e) {
				// a single comment comes as an object instead of an array
				try {
					JSONObject jobjItem = jobj.getJSONObject("comments").getJSONObject("item");
					TRet_Gas_Query_Comments.Comments comment = new TRet_Gas_Query_Comments.Comments();
					
					comment.f_comment = jobjItem.getString("comment");
					comment.f_data_source = jobjItem.getString("data_source");
					comment.f_id = jobjItem.getString("id");
					comment.f_last_update = jobjItem.getString("last_update");
					comment.f_username = jobjItem.getString("username");
					
					data.comments.add(comment);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
			// Returns 1 even when neither shape could be read, so an empty comment list counts as
			// success.
			return 1;
		}

		return ret;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Gas_Query_Comments data = new TRet_Gas_Query_Comments();
		holder.result = data;
		int ret = super.OnParse(doc, holder);

		if (!TErrCode.IsFail(ret)) {
			// 正常数据解析
			Element docElem = doc.getDocumentElement();
			
			// The total falls back to 0 when it can't be read, while a missing comments element
			// fails the parse.
			data.f_total = XmlHelper.getTextContent(docElem, "total", 0);

			Node comments = XmlHelper.getFirstNode(docElem, "comments");
			if (comments == null) {
				ret = TErrCode._C_ERR_PARSE;
			} else {
				XmlHelper.fillObjects(comments, data.comments, TRet_Gas_Query_Comments.Comments.class);
				ret = 1;
			}
		}

		return ret;
	}
}
