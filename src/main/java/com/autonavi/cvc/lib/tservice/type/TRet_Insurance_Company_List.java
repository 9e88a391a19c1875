/*
 * Holds a company count and an untyped list, with TCompany as a serializable record of id, logo,
 * name, short name and telephone.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Insurance_Company_List extends TRet_Abstract_Base  {

	private static final long serialVersionUID = -5195695121413741726L;
	
	/**
	 * Neither this count nor any TCompany field has a default, so all of them stay null until set.
	 */
	public Integer f_total;
	public List companies = new ArrayList();
	
	public static class TCompany implements Serializable {
		private static final long serialVersionUID = 5856533384363021893L;
		
		public Integer f_id;
		public String f_logo;
		public String f_name;
		public String f_short;
		public String f_telephone;
	}
	
}
