/*
 * Holds an array of Path2 that stays null until assigned, so readers must check it for null before
 * indexing.
 */
package com.autonavi.cvc.lib.tservice.type;

import com.autonavi.guide.Path2;

public class TRet_Mapapi_Routing extends TRet_Abstract_Base {
	
	private static final long serialVersionUID = 7314045288318041280L;
	public Path2[] paths = null;

	
}
