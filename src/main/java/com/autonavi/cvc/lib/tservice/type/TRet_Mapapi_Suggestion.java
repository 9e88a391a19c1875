/*
 * Holder of a count and an untyped list whose success test accepts only f_Result "ok".
 */
package com.autonavi.cvc.lib.tservice.type;

import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Suggestion extends TRet_Abstract_Base {
	private static final long serialVersionUID = 1743405888176764630L;

	/**
	 * A null f_Result returns false rather than throwing, because the literal is the receiver of
	 * equalsIgnoreCase.
	 */
	@Override
	public boolean IsSuccess() {
		// The match ignores case.
		return "ok".equalsIgnoreCase(f_Result);
	}
	
	public int f_total;
	public List tip_list = new ArrayList();
	
	
}
