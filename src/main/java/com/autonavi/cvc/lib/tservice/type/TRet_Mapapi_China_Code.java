/*
 * Serializable holder of a count and a typed list of China_Code entries. Each entry carries
 * adcode, name, pinyin and short-name strings that default to empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_China_Code extends TRet_Abstract_Base implements Serializable {
	private static final long serialVersionUID = -1575942071206663884L;
	
	public int f_total = 0;
	/**
	 * This list is declared with a generic type, so its elements need no cast when read.
	 */
	public List<TRet_Mapapi_China_Code.China_Code> chinaCode = new ArrayList<TRet_Mapapi_China_Code.China_Code>();
	
	public static class China_Code implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_adcode = "";
		public String f_name = "";
		public String f_pinyin = "";
		public String f_short = "";
	}
	
}
