/*
 * Browse-favorites reply: the common fields, a count and a raw list. GasListAdapter reads the list
 * items as Favor_Browse and maps each f_uuid to its f_id.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹数据
 */
public class TRet_Archive_Favorites_Browse extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 2287436918470235466L;

	public int f_totle = 0;
	public List favor_Browse = new ArrayList();

	public static class Favor_Browse implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_id = "";			// 收藏夹表ID
		public String f_uuid = "";			// 设备唯一识别号
		public String f_type = "";			// 地图POI类型
		public String f_use = "";			// POI使用方式
		public double f_longitude = 0.0;
		public double f_latitude = 0.0;
		public String f_name = "";
		public String f_address = "";
		public String f_telephone = "";
		public String f_description = "";
		/**
		 * Starts as an empty Details rather than null, so its price strings can be read without a
		 * null check unless something replaces it.
		 */
		public Details f_details = new Details();
	}

	public static class Details implements Serializable {
		private static final long serialVersionUID = 1L;

		public String f_image = "";
		public int f_imagebytes = 0;
		public String f_price = "";
		public String f_price93 = "";
		public String f_price97 = "";
	}
}
