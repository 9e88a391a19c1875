/*
 * Holder of an untyped list, with Road as a serializable record of adcode, rname, sp and county
 * strings, all defaulting to empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Trafficinfo_Cityroads extends TRet_Abstract_Base {
	private static final long serialVersionUID = -7397554670449475159L;
	
	public List roads = new ArrayList();
	
	public static class Road  implements Serializable {
		private static final long serialVersionUID = -3846250480171918660L;
		
		public String	f_adcode = "";
		public String f_rname = "";		
		public String f_sp = "";
		public String f_county = "";
	}
	
}
