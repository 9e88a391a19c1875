/*
 * Parses the parking comments response, from JSON or from XML, into a TRet_Parking_Query_Comments
 * that is placed on the holder before the base parser runs. The JSON path accepts comments.item
 * either as an array or as a single object and copies five string fields per comment. The XML path
 * passes the comments element to XmlHelper to fill the list. Only the XML path treats a missing
 * comments container as a parse error.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Comments;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

class def_Parking_Query_Comments_V20 extends def_Abstract_Base_V20 {

  public def_Parking_Query_Comments_V20() {
    mRequestPath = "/ws/parking/query/comments/";
  }

  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    TRet_Parking_Query_Comments ret = new TRet_Parking_Query_Comments();
    holder.result = ret;
    JSONObject jobj_comment = null;// JSONObject for every comment
    JSONArray jsonArray = null;// jsonArray for all comments
    int nRet = super.OnParse(json, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    try {// total
      ret.f_total = json.getInt("total");
    }
    catch (JSONException e) {
    }

    try {// comments
      // Any failure in this block falls through to the single-object attempt below. If element two
      // of three lacks username, one comment is kept, the fallback then fails because item is an
      // array, and the method still returns 1.
      jsonArray = json.getJSONObject("comments").getJSONArray("item");
      for (int i = 0; i < jsonArray.length(); i++) {
        jobj_comment = jsonArray.getJSONObject(i);
        TRet_Parking_Query_Comments.Comments c = new TRet_Parking_Query_Comments.Comments();
        c.f_comment = jobj_comment.getString("comment");
        c.f_data_source = jobj_comment.getString("data_source");
        c.f_id = jobj_comment.getString("id");
        c.f_last_update = jobj_comment.getString("last_update");
        c.f_username = jobj_comment.getString("username");
        ret.comments.add(c);
      }

    }
    catch (JSONException e) {
      try {
        // This covers a lone comment sent as an object under item. If this also fails, the error
        // is only printed, and the method returns 1 with any comments already collected.
        jobj_comment = json.getJSONObject("comments").getJSONObject("item");
        TRet_Parking_Query_Comments.Comments c = new TRet_Parking_Query_Comments.Comments();
        c.f_comment = jobj_comment.getString("comment");
        c.f_data_source = jobj_comment.getString("data_source");
        c.f_id = jobj_comment.getString("id");
        c.f_last_update = jobj_comment.getString("last_update");
        c.f_username = jobj_comment.getString("username");
        ret.comments.add(c);
      }
      catch (JSONException e1) {
        e1.printStackTrace();
      }
    }

    return 1;
  }

  @Override
  public int OnParse(Document doc, ParseHolder holder) {

    TRet_Parking_Query_Comments ret = new TRet_Parking_Query_Comments();

    holder.result = ret;

    Node root = null;

    int nRet = super.OnParse(doc, holder);

    if (TErrCode.IsFail(nRet))
      return nRet;

    root = (Node) doc.getDocumentElement();

    ret.f_total = XmlHelper.getTextContent(root, "total", 0);

    Node cn = XmlHelper.getFirstNode(root, "comments");
    // Unlike the JSON path, a missing comments element here is a parse error.
    if (cn == null) {
      return TErrCode._C_ERR_PARSE;
    }
    else {
      XmlHelper.fillObjects(cn, ret.comments, TRet_Parking_Query_Comments.Comments.class);
    }

    return 1;
  }
}
