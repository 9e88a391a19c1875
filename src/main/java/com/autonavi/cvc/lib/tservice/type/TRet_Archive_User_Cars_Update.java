/*
 * Update-car reply; f_id stays -1 until the reply fills it.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 更新用户车辆结果
 */
public class TRet_Archive_User_Cars_Update extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -5146520986418092317L;

	public int f_id = -1;		// 操作的车辆ID
}
