/*
 * Car list reply: a total and a raw list, with TCarInfo holding one car's fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户车辆信息
 */
public class TRet_Archive_User_Cars extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 4470816377526925193L;

	public int f_total = 0;
	public List usercar = new ArrayList();

	/**
	 * The Integer fields start null, so unboxing them without a check throws NullPointerException;
	 * the string fields start empty.
	 */
	public static class TCarInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public Integer f_id;					// 车辆ID
		public String f_adcode = "";
		public String f_fuel = "";				// 燃油
		public Integer f_modelid;				// 车辆类型ID
		public Integer f_car_type;				// 车型分类ID
		public String f_car_type_name = "";	// 车型分类名称
		public String f_card_no = "";			// 车牌号码
		public String f_engine_no = "";		// 发动机号码
		public String f_vin = "";				// 车架号
		public String f_insurance_poiid = "";	// 保险公司poiid
		public String f_insurance_name = "";	// 保险公司名称
		public Integer f_kilometers;			// 上次保养公里数
		public String f_color = "";			// 汽车颜色
		public String f_maintain = "";			// 上次保养时间
	}
}
