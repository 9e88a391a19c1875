/*
 * Serializable holder of a count and an untyped list, with Poi_Category as an id-and-name pair
 * whose fields both default to empty strings.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Poi_Category  extends TRet_Abstract_Base  implements Serializable {
	private static final long serialVersionUID = -1575942071206663884L;
	
	public int f_total = 0;
	public List poi_category = new ArrayList();

	public static class Poi_Category implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_id = "";
		public String f_name = "";
	
	}
	
}
