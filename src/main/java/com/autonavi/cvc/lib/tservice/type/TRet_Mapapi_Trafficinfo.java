/*
 * Holder of an untyped list plus four serializable nested records. Evaluation holds five status
 * strings and Location a longitude/latitude pair. Trafficinfo holds its own list, a description
 * and an Evaluation. Trafficinfoitems holds road, status, direction, heading and speed strings
 * plus two lists.
 */
package com.autonavi.cvc.lib.tservice.type;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Mapapi_Trafficinfo extends TRet_Abstract_Base {
	private static final long serialVersionUID = 4380877626428087378L;
	
	public List trafficinfo = new ArrayList();
	
	
	public static class Evaluation implements Serializable {
		private static final long serialVersionUID = 9068298409447625046L;
		
		public String f_expedite = "";
		public String f_congested = "";
		public String f_blocked = "";
		public String f_overall = "";
		public String f_overallstate = "";
	}
	
	public static class Location implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_longitude = "";
		public String f_latitude = "";
	}
	
	public static class Trafficinfo implements Serializable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Each new Trafficinfo starts with its own empty list and a fresh Evaluation, so both stay
		 * non-null until replaced.
		 */
		public List f_trafficinfo = new ArrayList();
		public String f_description = "";
		public TRet_Mapapi_Trafficinfo.Evaluation f_evaluation = new TRet_Mapapi_Trafficinfo.Evaluation();
	}

	public static class Trafficinfoitems implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String f_road = "";
		public String f_status = "";
		public String f_direction = "";
		public String f_heading = "";
		public String f_speed = "";
		/**
		 * Both lists are untyped, so their element types are fixed only by whoever fills them.
		 */
		public List f_lcodes = new ArrayList();
		public List f_location = new ArrayList();

	}
	
}
