/*
 * Holds a number string and a raw list of restrictions. Each Restrictions entry pairs a date
 * string with a restriction string, both starting empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.util.ArrayList;
import java.util.List;

public class TRet_Vehicle_Restrict extends TRet_Abstract_Base {
	private static final long serialVersionUID = -6692841118014989562L;

	public static class Restrictions {
		public String f_date = "";
		public String f_restrict = "";
	}

	public String f_number;
	public List restrictions = new ArrayList();
}
