/*
 * Carries a traffic configuration reply made of an integer flag, a list of public entries and a
 * list of hostlist entries. Each hostlist groups hot road and business items under one adcode, and
 * both item types share id, name and lcs strings. Every string field starts as empty text and
 * every list is built in a constructor or initializer, so a freshly made instance has no null
 * fields to guard.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Traffic_Status_Fonfig extends TRet_Abstract_Base {
	private static final long serialVersionUID = 7569469256259260423L;

	public static class BusinessItem implements Serializable {
		private static final long serialVersionUID = -3059042706582700969L;
		
		public String f_id = "";
		public String f_name = "";
		public String f_lcs = "";
		public String f_roadnames = "";
		public String f_roadcount = "";
		public String f_level = "";
	}

	public static class HotroadsItem implements Serializable {
		private static final long serialVersionUID = -3059042706582700969L;
		
		public String f_id = "";
		public String f_name = "";
		public String f_lcs = "";
	}

	/**
	 * Both lists are created in the constructor, so callers can iterate them without a null check
	 * even before any item is added.
	 */
	public static class hostlist implements Serializable {
		private static final long serialVersionUID = 4311947014239278682L;
		
		public String f_adcode = "";
		
		public List f_hotroads;
		public List f_business;
		
		public hostlist (){
			f_hotroads = new ArrayList();
			f_business = new ArrayList();
		}
	}
	
	public static class f_Public implements Serializable {
		private static final long serialVersionUID = -1357829256446125635L;
		
		public String f_adcode = "";
		public String f_name = "";
	}

	/**
	 * Starts at 0, so an unset flag reads as zero rather than null.
	 */
	public  Integer f_fcdconfig = 0;
	/**
	 * Raw lists, so the element type is not checked at compile time; both start empty in the
	 * constructor below.
	 */
	public List f_public;
	public List f_hostlist;
	
	public TRet_Traffic_Status_Fonfig() {
		f_public = new ArrayList();
		f_hostlist = new ArrayList();
	}
}
