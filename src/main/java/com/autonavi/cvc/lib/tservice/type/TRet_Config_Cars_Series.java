/*
 * Holds one car brand together with its series: the brand record, a raw list of series and a
 * count.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌及其车系
 */
public class TRet_Config_Cars_Series extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -4652290183572620470L;

	/**
	 * Set separately from series; nothing ties it to series.size().
	 */
	public int f_total = 0;
	/**
	 * Starts as a fresh TShare_CarBrand, so brand is non-null even when the server sends none.
	 */
	public TShare_CarBrand brand = new TShare_CarBrand();
	public List series = new ArrayList();	// TShare_CarSerie
}
