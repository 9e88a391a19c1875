/*
 * Feedback reply that carries only the common reply fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 增加反馈结果，只有公共字段
 */
public class TRet_Auth_Feedback_Add extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -3026239342489546536L;
}
