/*
 * Logout reply that carries only the common reply fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户注销结果，只有公共字段
 */
public class TRet_Auth_Logout extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 3102228744887297882L;
}
