/*
 * The result type for a user-device call, adding nothing to TRet_Abstract_Base beyond a fixed
 * serial identity.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户设备结果，只有公共字段
 */
public class TRet_Auth_User_Device extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -3470532647126757975L;
}
