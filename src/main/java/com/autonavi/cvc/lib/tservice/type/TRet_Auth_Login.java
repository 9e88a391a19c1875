/*
 * Login reply; by extending the profile reply it carries the same profile fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 登录结果，带用户资料
 */
public class TRet_Auth_Login extends TRet_Auth_Myprofile implements Serializable {
	private static final long serialVersionUID = -4371652097214412273L;
}
