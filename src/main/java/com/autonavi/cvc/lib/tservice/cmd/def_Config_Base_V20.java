/*
 * Turns the base-config reply, in JSON or XML, into a TRet_Config_Base. Each of its dictionary
 * lists is filled from one path under configs, in the gas, parking, software and violation
 * sections. Both OnParse overloads put a fresh result into the holder and run the base-class
 * parse. Only on a non-failing code do they read md5 and the dictionaries and return 1; a failing
 * code is returned unchanged. getJsonDate walks a slash-separated path through nested JSON objects
 * and makes one item per key, while getXmlDate puts the section's default value first and then
 * maps the other child nodes.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import com.autonavi.cvc.lib.tservice.TErrCode;
import com.autonavi.cvc.lib.tservice.XmlHelper;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.autonavi.cvc.lib.util.ParseHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class def_Config_Base_V20 extends def_Abstract_Base_V20 {

	public def_Config_Base_V20() {
		mRequestPath = "/ws/config/base/";// 接口路径
	}

	@Override
	public int OnParse(JSONObject jobj, ParseHolder holder) {
		// The result goes into the holder before the base parse runs, so the caller gets this same
		// object even when a failing code is returned and nothing below has been filled in.
		TRet_Config_Base data = new TRet_Config_Base();
		holder.result = data;
		int ret = super.OnParse(jobj, holder);
		// Any code that IsFail does not flag counts as success. From here the method always
		// returns 1, even when whole dictionaries are missing, because getJsonDate catches its own
		// errors.
		if (!TErrCode.IsFail(ret)) {
			// 正常数据解析
			try {

				// These three reads share one try; a missing or non-integer "credits" keeps the
				// value the base parse gave and md5 and medal are still read.
				data.f_credits = jobj.optInt("credits", data.f_credits);
				// If md5 is missing, getString throws and the catch also skips medal, so medal is
				// left unread.
				data.f_md5 = jobj.getString("md5");
				data.f_medal = jobj.getString("medal");

			} catch (JSONException e) {
			}

			// Each call fills its own list, so the order of the calls doesn't matter. A missing
			// section, such as no configs/parking object, only leaves that section's lists
			// unfilled and prints a stack trace.
			getJsonDate(data.gas_gas_type, jobj, "configs/gas/gas_type");
			getJsonDate(data.gas_data_source, jobj, "configs/gas/data_source");
			getJsonDate(data.gas_data_status, jobj, "configs/gas/data_status");
			getJsonDate(data.gas_image_constant, jobj, "configs/gas/image_constant");
			getJsonDate(data.gas_image_type, jobj, "configs/gas/image_type");
			getJsonDate(data.gas_latlon_is_offset, jobj, "configs/gas/latlon_is_offset");
			getJsonDate(data.gas_latlon_type, jobj, "configs/gas/latlon_type");
			getJsonDate(data.gas_order_type, jobj, "configs/gas/order_type");
			getJsonDate(data.gas_price_type, jobj, "configs/gas/price_type");
			getJsonDate(data.gas_price_unit, jobj, "configs/gas/price_unit");
			getJsonDate(data.gas_public_type, jobj, "configs/gas/public_type");
			getJsonDate(data.gas_reliability_range, jobj, "configs/gas/reliability_range");
			getJsonDate(data.gas_star_range, jobj, "configs/gas/star_range");
			getJsonDate(data.gas_state_type, jobj, "configs/gas/state_type");
			getJsonDate(data.gas_verified, jobj, "configs/gas/verified");

			getJsonDate(data.parking_data_source, jobj, "configs/parking/data_source");
			getJsonDate(data.parking_data_status, jobj, "configs/parking/data_status");
			getJsonDate(data.parking_image_constant, jobj, "configs/parking/image_constant");
			getJsonDate(data.parking_image_type, jobj, "configs/parking/image_type");
			getJsonDate(data.parking_latlon_is_offset, jobj, "configs/parking/latlon_is_offset");
			getJsonDate(data.parking_latlon_type, jobj, "configs/parking/latlon_type");
			getJsonDate(data.parking_order_type, jobj, "configs/parking/order_type");
			getJsonDate(data.parking_parking_type, jobj, "configs/parking/parking_type");
			getJsonDate(data.parking_price_unit, jobj, "configs/parking/price_unit");
			getJsonDate(data.parking_price_type, jobj, "configs/parking/price_type");
			getJsonDate(data.parking_public_type, jobj, "configs/parking/public_type");
			getJsonDate(data.parking_reliability_range, jobj, "configs/parking/reliability_range");
			getJsonDate(data.parking_star_range, jobj, "configs/parking/star_range");
			getJsonDate(data.parking_state_type, jobj, "configs/parking/state_type");
			getJsonDate(data.parking_vehicle_type, jobj, "configs/parking/vehicle_type");
			getJsonDate(data.parking_verified, jobj, "configs/parking/verified");
			
			getJsonDate(data.software_publish_type, jobj, "configs/software/software_publish_type");
			getJsonDate(data.software_update_rule, jobj, "configs/software/software_update_rule");
			getJsonDate(data.software_net_type, jobj, "configs/software/software_net_type");
			getJsonDate(data.software_data_status, jobj, "configs/software/software_data_status");
			
			getJsonDate(data.car_type, jobj, "configs/violation/car_type");

			return 1;
		}

		return ret;
	}

	@Override
	public int OnParse(Document doc, ParseHolder holder) {
		TRet_Config_Base data = new TRet_Config_Base();
		holder.result = data;
		int ret = super.OnParse(doc, holder);

		if (!TErrCode.IsFail(ret)) {
			// 正常数据解析
			Element node = doc.getDocumentElement();
			// md5 is the only top-level field read from XML; credits and medal are not read in
			// this overload.
			data.f_md5 = XmlHelper.getTextContent(node, "md5");

			// Unlike the JSON overload, each list here starts with a DEFAULT item taken from the
			// section's default child.
			getXmlDate(data.gas_gas_type, node, "configs/gas/gas_type");
			getXmlDate(data.gas_data_source, node, "configs/gas/data_source");
			getXmlDate(data.gas_data_status, node, "configs/gas/data_status");
			getXmlDate(data.gas_image_constant, node, "configs/gas/image_constant");
			getXmlDate(data.gas_image_type, node, "configs/gas/image_type");
			getXmlDate(data.gas_latlon_is_offset, node, "configs/gas/latlon_is_offset");
			getXmlDate(data.gas_latlon_type, node, "configs/gas/latlon_type");
			getXmlDate(data.gas_order_type, node, "configs/gas/order_type");
			getXmlDate(data.gas_price_type, node, "configs/gas/price_type");
			getXmlDate(data.gas_price_unit, node, "configs/gas/price_unit");
			getXmlDate(data.gas_public_type, node, "configs/gas/public_type");
			getXmlDate(data.gas_reliability_range, node, "configs/gas/reliability_range");
			getXmlDate(data.gas_star_range, node, "configs/gas/star_range");
			getXmlDate(data.gas_state_type, node, "configs/gas/state_type");
			getXmlDate(data.gas_verified, node, "configs/gas/verified");

			getXmlDate(data.parking_data_source, node, "configs/parking/data_source");
			getXmlDate(data.parking_data_status, node, "configs/parking/data_status");
			getXmlDate(data.parking_image_constant, node, "configs/parking/image_constant");
			getXmlDate(data.parking_image_type, node, "configs/parking/image_type");
			getXmlDate(data.parking_latlon_is_offset, node, "configs/parking/latlon_is_offset");
			getXmlDate(data.parking_latlon_type, node, "configs/parking/latlon_type");
			getXmlDate(data.parking_order_type, node, "configs/parking/order_type");
			getXmlDate(data.parking_parking_type, node, "configs/parking/parking_type");
			getXmlDate(data.parking_price_unit, node, "configs/parking/price_unit");
			getXmlDate(data.parking_price_type, node, "configs/parking/price_type");
			getXmlDate(data.parking_public_type, node, "configs/parking/public_type");
			getXmlDate(data.parking_reliability_range, node, "configs/parking/reliability_range");
			getXmlDate(data.parking_star_range, node, "configs/parking/star_range");
			getXmlDate(data.parking_state_type, node, "configs/parking/state_type");
			getXmlDate(data.parking_vehicle_type, node, "configs/parking/vehicle_type");
			getXmlDate(data.parking_verified, node, "configs/parking/verified");
			
			getXmlDate(data.software_publish_type, node, "configs/software/software_publish_type");
			getXmlDate(data.software_update_rule, node, "configs/software/software_update_rule");
			getXmlDate(data.software_net_type, node, "configs/software/software_net_type");
			getXmlDate(data.software_data_status, node, "configs/software/software_data_status");
			
			getXmlDate(data.car_type, node, "configs/violation/car_type");

			return 1;
		}

		return ret;
	}
	
	/**
	 * Steps into one JSON object per path segment, so "configs/gas/gas_type" takes three
	 * getJSONObject steps. It then turns every key of the last object into a TDicItem added to
	 * list. If a segment is missing, the exception is caught and printed and the list is left
	 * unchanged. Reassigning the jobj parameter doesn't touch the caller's object.
	 */
	public void getJsonDate(List<TRet_Config_Base.TDicItem> list, JSONObject jobj, String name){
		try {
			String[] nameArray = name.split("/");
			for(int i = 0; i < nameArray.length; i++){
				jobj = jobj.getJSONObject(nameArray[i]);
			}
			// Keys are fetched by index through names(), so items follow that array's order; an
			// empty object has length 0 and adds nothing.
			for (int i = 0; i < jobj.length(); i++) {
				TRet_Config_Base.TDicItem item = new TRet_Config_Base.TDicItem();
				try{
					// A value such as {"id":"2","title":"Diesel"} gives id 2 and title Diesel. A
					// value that is not an object, or that lacks id or title, goes to the catch
					// instead.
					JSONObject itemJson = jobj.getJSONObject(jobj.names().getString(i));
					item.f_id = itemJson.getString("id");
					item.f_title = itemJson.getString("title");
				} catch(Exception e){
					// The key's own value becomes the id. If this read throws a JSONException, the
					// outer catch ends the loop, and items added earlier are kept.
					item.f_id =  jobj.getString(jobj.names().getString(i));
					item.f_title = "DEFAULT";
				}
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Puts the section's default text first as a DEFAULT item, then maps the remaining children of
	 * the node onto TDicItem. Removing the default child changes the parsed Document itself, so a
	 * later lookup of the same path finds no default child.
	 */
	public void getXmlDate(List<TRet_Config_Base.TDicItem> list, Node baseNode, String nodePath){
		Node node = XmlHelper.getFirstNode(baseNode, nodePath);
		
		TRet_Config_Base.TDicItem defaultDicItem = new TRet_Config_Base.TDicItem();
		defaultDicItem.f_id = XmlHelper.getTextContent(node, "default");
		defaultDicItem.f_title = "DEFAULT";
		
		// The default item is added before fillObjects appends anything, so it always comes ahead
		// of the entries from this call.
		list.add(defaultDicItem);
		
		// The default node was read above; it is not a dictionary entry.
		Node defaultNode = XmlHelper.getFirstNode(node, "default");
		if (defaultNode != null) node.removeChild(defaultNode);
		XmlHelper.fillObjects(node, list, TRet_Config_Base.TDicItem.class);
	}
}
