/*
 * Holds a total count and a raw list of administrative entries, each made of five strings that
 * start empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Violation_China2Admin extends TRet_Abstract_Base {
	private static final long	serialVersionUID	= 1L;
	
	public static class TAdmin implements Serializable {
		private static final long	serialVersionUID	= 1L;
		
		public String	f_id = "";
		public String	f_name = "";
		public String	f_prename = "";
		public String	f_subcode = "";
		public String	f_short = "";
		
		/**
		 * Two TAdmin objects are equal when their f_id strings are equal, whatever their other
		 * fields hold. hashCode uses the same f_id, so equal entries land in the same hash bucket
		 * in sets and maps.
		 */
		@Override
		public boolean equals(Object o) {
			TAdmin vo = (TAdmin)o;
			return f_id.equals(vo.f_id);
		}
		
		@Override
		public int hashCode() {
			return f_id.hashCode();
		}
	}
	
	/**
	 * Set on its own, not derived from the size of admins.
	 */
	public int f_total;
	public List admins = new ArrayList();
}
