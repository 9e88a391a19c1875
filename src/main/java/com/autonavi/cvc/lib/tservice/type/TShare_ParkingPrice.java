/*
 * Plain Serializable record of one parking price entry: two type codes and the fee fields, all
 * public and zero until set.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_ParkingPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    public int f_price_type;
    public int f_vehicle_type;
	public int f_unit;	//收费单位
	public int f_period;	//收费周期
	public double f_price;	//单价
	public int f_stay;		//免费停车时长
	public double f_pay;	//首次缴费
}
