/*
 * Delete-favorite reply that carries only the common reply fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 删除收藏夹数据结果，只有公共字段
 */
public class TRet_Archive_Favorites_Delete extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 2671521945691753783L;
}
