/*
 * Holds the outcome of a password-recovery code check: the inherited TRet_Abstract_Base content
 * plus one retry counter.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 找回密码验证码结果
 */
public class TRet_Auth_Recover_Pwd_Verify extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 3893021464957290150L;

	/**
	 * Starts at 0, so an object that is never filled reports zero tries left.
	 */
	public int f_continuetimes = 0;		// 还可尝试的次数
}
