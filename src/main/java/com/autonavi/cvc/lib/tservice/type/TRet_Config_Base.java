/*
 * Holds the server's dictionaries and the md5 of the configuration they came from. Each public
 * list holds one dictionary as TDicItem id/title pairs. The names follow a prefix_dictionary
 * scheme: gas_, parking_, software_ and a lone car_type. The parking set mirrors the gas set, but
 * swaps gas_gas_type for parking_parking_type and adds parking_vehicle_type. Every list starts
 * empty rather than null. This holds only for a constructed object, not for fields that a
 * deserialized stream lacks.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 基本配置: 各字典 (第一项为默认值, 标题 DEFAULT) 和配置的 md5
 */
public class TRet_Config_Base extends TRet_Abstract_Base implements Serializable {

	/**
	 * Fixed at 1L, so a stream written before a field was added still deserializes. The new field
	 * is then null, not an empty list, because field initializers of a Serializable class do not
	 * run on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as "". An object the server has not filled therefore carries an empty md5 rather than
	 * null.
	 */
	public String f_md5 = "";

	public List<TDicItem> gas_gas_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_data_source = new ArrayList<TDicItem>();
	public List<TDicItem> gas_data_status = new ArrayList<TDicItem>();
	public List<TDicItem> gas_image_constant = new ArrayList<TDicItem>();
	public List<TDicItem> gas_image_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_latlon_is_offset = new ArrayList<TDicItem>();
	public List<TDicItem> gas_latlon_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_order_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_price_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_price_unit = new ArrayList<TDicItem>();
	public List<TDicItem> gas_public_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_reliability_range = new ArrayList<TDicItem>();
	public List<TDicItem> gas_star_range = new ArrayList<TDicItem>();
	public List<TDicItem> gas_state_type = new ArrayList<TDicItem>();
	public List<TDicItem> gas_verified = new ArrayList<TDicItem>();
	public List<TDicItem> parking_data_source = new ArrayList<TDicItem>();
	public List<TDicItem> parking_data_status = new ArrayList<TDicItem>();
	public List<TDicItem> parking_image_constant = new ArrayList<TDicItem>();
	public List<TDicItem> parking_image_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_latlon_is_offset = new ArrayList<TDicItem>();
	public List<TDicItem> parking_latlon_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_order_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_parking_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_price_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_price_unit = new ArrayList<TDicItem>();
	public List<TDicItem> parking_public_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_reliability_range = new ArrayList<TDicItem>();
	public List<TDicItem> parking_star_range = new ArrayList<TDicItem>();
	public List<TDicItem> parking_state_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_vehicle_type = new ArrayList<TDicItem>();
	public List<TDicItem> parking_verified = new ArrayList<TDicItem>();
	public List<TDicItem> software_publish_type = new ArrayList<TDicItem>();
	public List<TDicItem> software_update_rule = new ArrayList<TDicItem>();
	public List<TDicItem> software_net_type = new ArrayList<TDicItem>();
	public List<TDicItem> software_data_status = new ArrayList<TDicItem>();
	public List<TDicItem> car_type = new ArrayList<TDicItem>();

	/**
	 * One dictionary entry. Unlike the outer fields, f_id and f_title have no initializer, so they
	 * are null until they are set.
	 */
	public static class TDicItem implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_id;
		public String f_title;
	}
}
