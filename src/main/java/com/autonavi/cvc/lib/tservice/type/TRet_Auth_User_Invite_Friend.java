/*
 * The result type for a friend invitation, adding nothing to TRet_Abstract_Base beyond a fixed
 * serial identity.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 邀请好友结果，只有公共字段
 */
public class TRet_Auth_User_Invite_Friend extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -3696924657747961324L;
}
