/*
 * Parses the reply to a picture upload into a TRet_Auth_User_Picture_Upload with a total and a
 * list of Pictures, each carrying a Thumb. The steps match the listing parse: the base parse runs
 * first. Then the JSON path reads "pictures.item" as one object or else as an array, and the XML
 * path makes one entry per child of "pictures". The JSON path does not read the bytes counts of a
 * picture or its thumb, while the XML path reads both.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Picture_Upload;
import com.autonavi.cvc.lib.util.ParseHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Auth_User_Picture_Upload_V20 extends def_Abstract_Base_V20 {
  @Override
  public int OnParse(JSONObject json, ParseHolder holder) {
    TRet_Auth_User_Picture_Upload ret = new TRet_Auth_User_Picture_Upload();
    holder.result = ret;

    int errc = super.OnParse(json, holder);
    if (TErrCode.IsFail(errc))
      return errc;
    // A JSONException anywhere in this block, for example "item" holding an array, drops to the
    // array form. An entry is added only after all its reads succeed, so a failed attempt adds
    // nothing.
    try
    {
      ret.f_total = json.getInt("total");
      JSONObject oPicture = json.getJSONObject("pictures").getJSONObject("item");

      TRet_Auth_User_Picture_Upload.Pictures pictures = new TRet_Auth_User_Picture_Upload.Pictures();

      pictures.f_id = oPicture.getString("id");
      pictures.f_name = oPicture.getString("name");
      pictures.f_lastupdate = oPicture.getString("lastupdate");
      pictures.f_type = oPicture.getString("type");
      pictures.f_url = oPicture.getString("url");

      TRet_Auth_User_Picture_Upload.Thumb thumb = new TRet_Auth_User_Picture_Upload.Thumb();
      thumb.f_url = oPicture.getJSONObject("thumb").getJSONObject("item").getString("url");
      thumb.f_size = oPicture.getJSONObject("thumb").getJSONObject("item").getString("size");
      pictures.f_thumb = thumb;
      ret.pictures.add(pictures);
    }
    catch (JSONException e)
    {
      try
      {
        // Entries already added stay when a later element fails. For example, with three items
        // where the third lacks "thumb", two are kept, the error is ignored, and 1 is still
        // returned.
        JSONArray oPictures = json.getJSONObject("pictures").getJSONArray("item");

        for (int i = 0; i < oPictures.length(); ++i)
        {
          JSONObject oPicture = oPictures.getJSONObject(i);

          TRet_Auth_User_Picture_Upload.Pictures pictures = new TRet_Auth_User_Picture_Upload.Pictures();

          pictures.f_id = oPicture.getString("id");
          pictures.f_name = oPicture.getString("name");
          pictures.f_lastupdate = oPicture.getString("lastupdate");
          pictures.f_type = oPicture.getString("type");
          pictures.f_url = oPicture.getString("url");

          TRet_Auth_User_Picture_Upload.Thumb thumb = new TRet_Auth_User_Picture_Upload.Thumb();
          thumb.f_url = oPicture.getJSONObject("thumb").getJSONObject("item").getString("url");
          thumb.f_size = oPicture.getJSONObject("thumb").getJSONObject("item").getString("size");
          pictures.f_thumb = thumb;
          ret.pictures.add(pictures);
        }
      }
      catch (Exception e2)
      {
      }
    }
    return 1;
  }

  @Override
  public int OnParse(Document dom, ParseHolder holder) {
    TRet_Auth_User_Picture_Upload ret = new TRet_Auth_User_Picture_Upload();
    holder.result = ret;

    int errc = super.OnParse(dom, holder);
    if (TErrCode.IsFail(errc))
      return errc;

    Element eleAllChild = dom.getDocumentElement();
    ret.f_total = XmlHelper.getTextContent(eleAllChild, "total", 0);
    Node nodePictures = XmlHelper.getFirstNode(eleAllChild, "pictures");
    // A reply without "pictures" returns _C_ERR_PARSE after f_total is set and the result is
    // already in holder.
    if (nodePictures == null)
      return TErrCode._C_ERR_PARSE;
    Node nodePicture = nodePictures.getFirstChild();

    // Each sibling under "pictures" becomes one picture, in document order. Ids, names and urls
    // come from child elements, and thumb values come from the thumb/item path.
    while (nodePicture != null)
    {
      TRet_Auth_User_Picture_Upload.Pictures picture = new TRet_Auth_User_Picture_Upload.Pictures();
      picture.f_id = XmlHelper.getTextContent(nodePicture, "id");
      picture.f_name = XmlHelper.getTextContent(nodePicture, "name");
      picture.f_lastupdate = XmlHelper.getTextContent(nodePicture, "lastupdate");
      picture.f_type = XmlHelper.getTextContent(nodePicture, "type");
      picture.f_url = XmlHelper.getTextContent(nodePicture, "url");
      picture.f_bytes = XmlHelper.getTextContent(nodePicture, "bytes", 0);

      TRet_Auth_User_Picture_Upload.Thumb thumb = new TRet_Auth_User_Picture_Upload.Thumb();
      thumb.f_url = XmlHelper.getTextContent(nodePicture, "thumb/item/url");
      thumb.f_size = XmlHelper.getTextContent(nodePicture, "thumb/item/size");
      thumb.f_bytes = XmlHelper.getTextContent(nodePicture, "thumb/item/bytes", 0);
      picture.f_thumb = thumb;
      ret.pictures.add(picture);

      nodePicture = nodePicture.getNextSibling();
    }

    return 1;
  }

  public def_Auth_User_Picture_Upload_V20() {
    // Binds the command to the upload path through the inherited mRequestPath.
    mRequestPath = "/ws/auth/user-picture/upload/";
  }
}
