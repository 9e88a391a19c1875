/*
 * Holds a raw list of prefix items, each pairing an id string with a name string; the list starts
 * empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Violation_Number2Prefix extends TRet_Abstract_Base {
	private static final long serialVersionUID = 559882026574273033L;

	public static class TItem implements Serializable {
		private static final long serialVersionUID = 6749407324120279941L;
		
		public String f_id;
		public String f_name;
	}

	public List prefixs = new ArrayList();
}
