/*
 * Holds violation records as a raw list of TItem. Each TItem is itself a raw list of field entries
 * that pair a name with a value. A record is therefore an open set of named values rather than
 * fixed columns.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Violation_Query2Violation extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 1150911832560327315L;

	public static class field implements Serializable {
		private static final long serialVersionUID = -6201910976567798532L;
		
		public String f_name;
		public String f_value;
	}

	public static class TItem implements Serializable {
		private static final long serialVersionUID = -1024266375835101361L;
		
		public List fields = new ArrayList();
	}

	public List record = new ArrayList();
}
