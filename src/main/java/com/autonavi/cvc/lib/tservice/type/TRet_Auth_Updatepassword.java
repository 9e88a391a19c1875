/*
 * The result type for a password change, adding nothing to TRet_Abstract_Base beyond a fixed
 * serial identity.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 修改密码结果，只有公共字段
 */
public class TRet_Auth_Updatepassword extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -3521289658049934810L;
}
