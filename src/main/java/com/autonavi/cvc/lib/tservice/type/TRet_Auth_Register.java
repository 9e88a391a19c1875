/*
 * The result type for user registration, adding nothing to TRet_Abstract_Base beyond a fixed
 * serial identity.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户注册结果，只有公共字段
 */
public class TRet_Auth_Register extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -172237242060633201L;
}
