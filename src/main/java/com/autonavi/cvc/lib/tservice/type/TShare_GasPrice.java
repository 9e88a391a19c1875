/*
 * A serializable gas price entry made only of numeric fields; vehicle type and unit use the coded
 * values noted beside them.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

public class TShare_GasPrice implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int         f_price_type;		//油品代号 
	public double      f_price;			//价格 
	public int		   f_vehicle_type;	//车辆类型，1 乘用车 2 商用车
	public int         f_unit;			//取值范围:1,2(1:元/升,2:元/加仑)
	
}
