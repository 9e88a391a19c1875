/*
 * Holder of a count and an untyped list that treats f_Result "ok" or "notfound", in any case, as
 * success.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Poi_ extends TRet_Abstract_Base {
	private static final long serialVersionUID = -2440643960914720220L;

	/**
	 * Counting "notfound" lets an empty search pass. f_Result must be non-null here, or
	 * equalsIgnoreCase is called on null and throws.
	 */
	@Override
	public boolean IsSuccess() {
		return f_Result.equalsIgnoreCase("ok") || f_Result.equalsIgnoreCase("notfound");
	}
	
	public int f_total = 0;
	public List pois = new ArrayList();
	
}
