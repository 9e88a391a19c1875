/*
 * Only the request path differs; request building and reply parsing are inherited from the car
 * modify command.
 */
package com.autonavi.cvc.lib.tservice.cmd;

/**
 * 设置默认车辆，应答同车辆更新（operated/id 为车辆ID）
 */
class def_Archive_Car_Set_Default_V20 extends def_Archive_User_Cars_Modify_V20 {
	public def_Archive_Car_Set_Default_V20(){
		mRequestPath = "/ws/archive/car-set-default/";
	}
}
