package com.autonavi.cvc.lib.tservice.type;

import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Suggestion extends TRet_Abstract_Base {
	private static final long serialVersionUID = 1743405888176764630L;

	@Override
	public boolean IsSuccess() {
		// The match ignores case. f_Result must be non-null, or this throws.
		return f_Result.equalsIgnoreCase("USER_ALREADY_EXISTS");
	}
	
	public int f_total;
	public List tip_list = new ArrayList();
	
	
}
