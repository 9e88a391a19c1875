/*
 * The gas-price correction result: TRet_Abstract_Base's content with serial identity 1L and no
 * fields of its own.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;

/**
 * 加油站价格纠错的返回: 只有公共字段
 */
public class TRet_Gas_Modify extends TRet_Abstract_Base implements Serializable {

	private static final long serialVersionUID = 1L;

}
