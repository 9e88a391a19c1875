/*
 * Lists pictures by reusing TRet_Auth_User_Picture_Upload's total, list and nested types
 * unchanged, under its own serial identity.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户图片列表
 */
public class TRet_Auth_User_Picture_List extends TRet_Auth_User_Picture_Upload implements Serializable {
	private static final long serialVersionUID = 5524172640086129113L;
}
