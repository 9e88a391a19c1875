/*
 * Serializable holder of one parking record. It holds an id, a nested info object, two untyped
 * lists, picture and state objects, a comment count, and a Star pair of yes/no strings.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Parking_Query_Detail extends TRet_Abstract_Base implements Serializable  {

	private static final long serialVersionUID = -1575942071206663884L;
	
	public String f_id = "";
	public TShare_ParkingInfo f_info = new TShare_ParkingInfo();
	public List latlons = new ArrayList();
	public List prices = new ArrayList();	
	public TShare_Picture f_image = new TShare_Picture();
	public TShare_State f_state = new TShare_State();
	/**
	 * This count is boxed and unset, so it is null until assigned.
	 */
	public Integer f_comments_count;
	
	/**
	 * The Star object itself is created here, but its f_yes and f_no start null.
	 */
	public TRet_Parking_Query_Detail.Star star = new TRet_Parking_Query_Detail.Star();
	
	public static class Star implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_yes = null;
		public String f_no = null;
	}
}
