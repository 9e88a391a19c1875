/*
 * Parses the user-comment reply into a TRet_Archive_User_Comment: a total plus a comments list. In
 * JSON, comments.item may be one object or an array. A single object is filled by JsonHelper,
 * which also sets the name of the nested object; an array is read item by item. In XML, each
 * element child of comments becomes one entry. Both paths store the result in the holder before
 * the base parse and return 1 on success.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.JsonHelper;
import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Comment;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Archive_User_Comment_V20 extends def_Abstract_Base_V20 {
	public def_Archive_User_Comment_V20(){
		mRequestPath = "/ws/archive/user-comment/";
	}
	@Override
	public int OnParse(JSONObject jsonRoot, ParseHolder holder) {
		TRet_Archive_User_Comment comment = new TRet_Archive_User_Comment();
		holder.result = comment;
		int nErr = super.OnParse(jsonRoot, holder);
		if(TErrCode.IsFail(nErr)){
			return nErr;
		}
		try {
			comment.f_total = jsonRoot.getInt("total");
		} catch (JSONException e1) {
		}
		JSONArray json = null;		
		JSONObject js_item = null;
		try {
			// The single-object form is tried first; if item is an array this throws, js_item
			// stays null, and the else branch handles it.
			js_item = jsonRoot.getJSONObject("comments").getJSONObject("item");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(js_item !=null){
			TRet_Archive_User_Comment.Comments comments = new TRet_Archive_User_Comment.Comments();
			JsonHelper.fillObject(js_item, comments);
			try {
				// A missing object or name on the single item leaves f_object_name unset, but the
				// entry is still added.
				comments.f_object_name = js_item.getJSONObject("object").getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			comment.comments.add(comments);
		}else{
			try {
				// A missing field is left empty and a missing object keeps the entry without the
				// name, so one entry does not stop the loop.
				json = jsonRoot.getJSONObject("comments").getJSONArray("item");
				// If comments or item is missing, getJSONArray throws before the loop and the list
				// stays empty. If an element is not an object, the exception leaves the loop but
				// keeps the entries already added.
				for(int i = 0 ;i < json.length();i++){
					TRet_Archive_User_Comment.Comments comments = new TRet_Archive_User_Comment.Comments();	
					comments.f_comment = json.getJSONObject(i).optString("comment");
					comments.f_id = json.getJSONObject(i).optString("id");
					comments.f_objects_id = json.getJSONObject(i).optString("objects_id");
					comments.f_last_update = json.getJSONObject(i).optString("last_update");
					try {
						comments.f_object_name = json.getJSONObject(i).getJSONObject("object").getString("name");
					} catch (JSONException e) {
					}
					comment.comments.add(comments);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return 1;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {		
		TRet_Archive_User_Comment comment = new TRet_Archive_User_Comment();
		holder.result = comment;
		
		int nErr = super.OnParse(doc, holder);
		if( TErrCode.IsFail(nErr) )
			return nErr;
		
		Element root = doc.getDocumentElement();
		// total is set before the comments check, so it survives a parse-error return.
		comment.f_total = XmlHelper.getTextContent(root, "total",0);
		Node comment_node = XmlHelper.getFirstNode(root, "comments");
		if( comment_node == null )
			return TErrCode._C_ERR_PARSE;
		
		Node temp = null;
		// Every child element is taken as a comment; text nodes between elements are skipped.
		temp = comment_node.getFirstChild();
		while(temp != null){
			if(temp.getNodeType() != Node.ELEMENT_NODE){ temp = temp.getNextSibling(); continue; }
			TRet_Archive_User_Comment.Comments comments = new TRet_Archive_User_Comment.Comments();
			// Fields are read relative to each child element; the child's own tag name is never
			// checked.
			comments.f_id = XmlHelper.getTextContent(temp, "id");
			comments.f_comment = XmlHelper.getTextContent(temp, "comment");
			comments.f_objects_id = XmlHelper.getTextContent(temp, "objects_id");
			comments.f_last_update = XmlHelper.getTextContent(temp, "last_update");
			comments.f_object_name = XmlHelper.getTextContent(temp, "object/name");
			comment.comments.add(comments);
			temp = temp.getNextSibling();
		}
		
		return 1;
	}
}
