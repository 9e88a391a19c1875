/*
 * User contribution list reply: a total and a raw list of Contributes, one per contributed point
 * with location, source and verification fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户POI贡献
 */
public class TRet_Archive_User_Contribute extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -2703386841965512071L;

	public int f_total = 0;
	public List contributes = new ArrayList();

	/**
	 * The item's own f_total is a string and separate from the outer int f_total count.
	 */
	public static class Contributes implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_id = "";
		/**
		 * This value decides which group is meaningful: the parking fields when it is 1, the gas
		 * price fields otherwise.
		 */
		public int f_object_type = 0;			// 1 停车场，其它 加油站
		public String f_poiid = "";
		public String f_adcode = "";
		public String f_name = "";
		public String f_address = "";
		public String f_type = "";
		public String f_landmark = "";
		public String f_tag = "";
		public double f_latitude = 0.0;
		public double f_longitude = 0.0;
		public String f_data_source = "";
		public String f_verified = "";
		public String f_reliablility = "";
		// 停车场
		public String f_total = "";
		public String f_price = "";
		public String f_is_public = "";
		// 加油站
		public String f_price93 = "";
		public String f_price97 = "";
	}
}
