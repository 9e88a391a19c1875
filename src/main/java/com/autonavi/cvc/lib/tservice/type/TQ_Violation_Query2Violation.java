/*
 * A plain serializable set of violation query conditions; every field, including the boxed
 * f_car_type, starts null until a caller fills it.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/*
 * 违章查询 条件
 */

public class TQ_Violation_Query2Violation implements Serializable {

	private static final long serialVersionUID = 1L;

	public String  f_city;
	public String  f_number;
	public String  f_car_engine_num;
	public String  f_car_frame_no;
	public Integer f_car_type;
	public String  f_vin;
	public String  f_code;
	public String  f_imageurl;
}
