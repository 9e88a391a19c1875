/*
 * Holds an area weather reply: a total and a raw list of City entries, each with a name, an
 * adcode, coordinates and a list of Weatherlist days. Each day carries date strings, a raw list of
 * values and a MapWeatherHelp created with it.
 */
package com.autonavi.cvc.lib.tservice.type;

import com.autonavi.cvc.lib.tservice.MapWeatherHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Weather_Area_Filter extends TRet_Abstract_Base implements
		Serializable {

	private static final long serialVersionUID = 105437244052573482L;

	public static class Weatherlist implements Serializable {
		private static final long serialVersionUID = 1L;
		public String f_date = "";
		public String f_dayofweek = "";
		public List   f_values = new ArrayList();
		public MapWeatherHelp hMap = new MapWeatherHelp();
	}

	public static class City implements Serializable {
		private static final long serialVersionUID = 1L;
		public String f_name = "";
		public String f_adcode = "";
		public double f_latitude;
		public double f_longitude;
		public List   f_weatherlist = new ArrayList();
	}
	
	/**
	 * Starts at 0 and is not tied to the size of citys.
	 */
	public Integer f_total = 0;
	public List citys = new ArrayList();
}
