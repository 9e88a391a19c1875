/*
 * Holder of a count and an untyped list, with Comments as a plain record of id, text, user name,
 * source and last-update strings, all null by default.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.util.ArrayList;
import java.util.List;

public class TRet_Parking_Query_Comments extends TRet_Abstract_Base {

	private static final long serialVersionUID = 6133049868253045669L;
	
	/**
	 * This count is a boxed Integer with no default, so unboxing it before it is set throws
	 * NullPointerException.
	 */
	public Integer f_total;
	public List comments = new ArrayList();
	
	public static class Comments {
		public String f_id;
		public String f_comment;
		public String f_username;
		public String f_data_source;
		public String f_last_update;
	}
	
}
