/*
 * Upload-location reply that carries only the common reply fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 上传用户位置结果，只有公共字段
 */
public class TRet_Archive_User_Location_Add extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -2875293200062377941L;
}
