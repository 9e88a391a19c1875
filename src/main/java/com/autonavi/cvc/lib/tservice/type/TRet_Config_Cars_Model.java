/*
 * Holds one car series together with its models: the series record, a raw list of models and a
 * count.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车系及其车型
 */
public class TRet_Config_Cars_Model extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 8157380961722405582L;

	/**
	 * Set separately from models; nothing ties it to models.size().
	 */
	public int f_total = 0;
	/**
	 * Starts as a fresh TShare_CarSerie, so serie is non-null even when the server sends none.
	 */
	public TShare_CarSerie serie = new TShare_CarSerie();
	public List models = new ArrayList();	// TShare_CarModel
}
