/*
 * Reuses TRet_Auth_Myprofile's shape unchanged as the result of a profile update, with its own
 * serial identity.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 更新用户资料结果，带用户资料
 */
public class TRet_Auth_Updateprofile extends TRet_Auth_Myprofile implements Serializable {
	private static final long serialVersionUID = -1306425733491651408L;
}
