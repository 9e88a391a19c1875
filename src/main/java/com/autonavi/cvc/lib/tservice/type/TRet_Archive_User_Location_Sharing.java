/*
 * Location sharing reply: the common fields plus the share URL and a description, both empty until
 * filled.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 用户位置分享结果
 */
public class TRet_Archive_User_Location_Sharing extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -8826132604172913394L;

	public String f_url = "";			// 分享地址
	public String f_description = "";
}
