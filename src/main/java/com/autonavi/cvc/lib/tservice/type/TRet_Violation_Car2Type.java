/*
 * Holds a raw list of car types, each TItem pairing an integer id with a name.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Violation_Car2Type extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = 3750229705357444485L;

	public static class TItem implements Serializable {
		private static final long serialVersionUID = 2217320990714434914L;
		
		public  Integer	f_id;
		public String	f_name;
		
		/**
		 * Formats as TCarType=id(name): id 2 with name "bus" gives TCarType=2(bus). A null id
		 * prints as null instead of throwing.
		 */
		@Override
		public String toString() {
			return String.format("TCarType=%d(%s)", f_id, f_name);
		}
	}
	
	public List cartypes = new ArrayList();
}
