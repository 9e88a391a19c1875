/*
 * A serializable car model record: the id starts at -1 and the strings start empty. A nested
 * Picture holds an image URL and a size that stays -1 until set.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_CarModel implements Serializable {

	private static final long serialVersionUID = -7872242125226332221L;

	public static class Picture implements Serializable {
		private static final long serialVersionUID = -3975746423762904965L;
		
		public String   f_url = "";		// 车辆图片地址
		public int 	 f_size = -1;		// 车辆图片大小
	}	
	
	public Integer   f_id = -1;			// 车辆型号内码
	public String    f_name = "";		// 车辆型号名称
	public String    f_fuel_no = "";		// 车辆型号对应的油号
	public Picture   f_picture = new Picture();
}
