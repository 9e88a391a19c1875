/*
 * Serializable holder of a count and an untyped list, with Gas as a serializable station record.
 * In Gas, strings default to empty and the coordinates are doubles starting at 0.0.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Gas_Query_List extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -1575942071206663884L;
	
	/**
	 * Nothing ties this count to gas, so it need not equal gas.size().
	 */
	public int f_total = 0;
	/**
	 * This is a raw List, so element types are not checked on insert and readers must cast each
	 * element, for example to Gas.
	 */
	public List gas = new ArrayList();
	
	public static class Gas implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_id = "";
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
		public String f_price93 = "";
		public String f_price97 = "";
		public String f_telephone = "";
		public TShare_Picture f_picture = new TShare_Picture();
	}
}
