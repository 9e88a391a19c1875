/*
 * Username check reply that carries only the common reply fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 验证用户名结果，只有公共字段
 */
public class TRet_Auth_Checkusername extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -651203574895259915L;
}
