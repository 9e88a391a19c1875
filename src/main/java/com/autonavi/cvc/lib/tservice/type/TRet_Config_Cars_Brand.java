/*
 * A list of car brands: a count and a raw list of entries, filled on top of TRet_Abstract_Base.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆品牌列表
 */
public class TRet_Config_Cars_Brand extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 1830947250174635219L;

	public int f_total = 0;
	/**
	 * Raw List: the trailing comment names the intended element type, but nothing checks it, so
	 * readers must cast.
	 */
	public List brands = new ArrayList();	// TShare_CarBrand
}
