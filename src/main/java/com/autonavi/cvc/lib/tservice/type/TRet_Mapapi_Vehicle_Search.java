/*
 * Serializable holder of a count and an untyped list of Poi_list records. The main longitude and
 * latitude are doubles starting at 0.0, while distance and the entrance and exit coordinates
 * remain strings.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Vehicle_Search extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -1575942071206663884L;
	
	public int f_total = 0;
	public List poi_list = new ArrayList();

	public static class Poi_list implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_distance = "";
		public String f_citycode = "";
		public String f_tel = "";
		public String f_name = "";
		public String f_typecode = "";
		public String f_latitude_entrance = "";
		public String f_longitude_exit = "";
		public String f_cityname = "";
		public String f_latitude_exit = "";
		/**
		 * The 0.0 default cannot be told apart from a real zero coordinate, so an unset value
		 * reads as a valid number.
		 */
		public double f_longitude = 0.0;
		public String f_keywords = "";
		public String f_address = "";
		public double f_latitude = 0.0;
		public String f_type = "";
		public String f_id = "";
		public String f_longitude_entrance = "";

	}
	
}
