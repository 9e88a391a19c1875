/*
 * Serializable holder of a count and an untyped list, with Parking pairing an id with a
 * TShare_ParkingInfo created fresh for each instance.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Parking_Query_List extends TRet_Abstract_Base implements Serializable {
	
	
	private static final long serialVersionUID = -1575942071206663884L;
	
	public int f_total = 0;
	public List parking = new ArrayList();
	
	
	public static class Parking implements Serializable {
		private static final long serialVersionUID = 1L;
		public String f_id = "";
		public TShare_ParkingInfo f_info = new TShare_ParkingInfo();
	}
}
