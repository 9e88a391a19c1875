/*
 * Only the request path differs; request building and reply parsing are inherited from the car
 * modify command.
 */
package com.autonavi.cvc.lib.tservice.cmd;

/**
 * 修改爱车图片，应答同车辆更新（operated/id 为图片ID）
 */
class def_Archive_Car_Picture_Update_V20 extends def_Archive_User_Cars_Modify_V20 {
	public def_Archive_Car_Picture_Update_V20(){
		mRequestPath = "/ws/archive/car-picture-update/";
	}
}
