/*
 * Delete-car reply that carries only the common reply fields.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 删除用户车辆结果，只有公共字段
 */
public class TRet_Archive_User_Cars_Delete extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -3720958657989204912L;
}
