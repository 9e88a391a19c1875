/*
 * Holder of an untyped list, with City as a serializable record of an adcode and two name strings,
 * all defaulting to empty.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Trafficinfo_Citylist extends TRet_Abstract_Base {
	private static final long serialVersionUID = -7397554670449475159L;
	
	public List citys = new ArrayList();
	
	public static class City  implements Serializable {
		private static final long serialVersionUID = -3846250480171918660L;
		
		public String	f_adcode = "";		
		public String f_cname = "";		
		public String f_pname = "";		

	}
	
}
