/*
 * Add-favorite reply: the common fields plus the new record's id, empty until the reply fills it.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 添加收藏夹数据结果
 */
public class TRet_Archive_Favorites_Add extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -3550276519843047731L;

	public String f_record_id = "";	// 收藏夹表ID
}
