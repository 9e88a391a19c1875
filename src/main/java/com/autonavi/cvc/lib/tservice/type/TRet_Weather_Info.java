/*
 * Holds a weather reply as a raw list of days. Each TItem describes one place and date with day
 * and night weather strings, a raw list of WeatherValue title, value and description triples, and
 * a MapWeatherHelp instance. Two methods turn a day into display text.
 */
package com.autonavi.cvc.lib.tservice.type;

import com.autonavi.cvc.lib.tservice.MapWeatherHelp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TRet_Weather_Info extends TRet_Abstract_Base implements
		Serializable {

	private static final long serialVersionUID = 105437244052573482L;
	
	public static class WeatherValue implements Serializable {
		private static final long serialVersionUID = -4253814466861054935L;
		
		public String f_title = "";
		public String f_value = "";
		public String f_desc = "";
	}
	
	public static class TItem implements Serializable {
		private static final long serialVersionUID = -515944196305156931L;
		
		public String f_adcode;
		public String f_city;
		public String f_date;
		
		public String f_weather;
		public String f_week;
		public String f_nightWeather;
		public String f_dayWeather;
		public String f_nightTemp;
		public String f_dayTemp;

		public List   f_values = new ArrayList();
		public MapWeatherHelp f_values2 = new MapWeatherHelp();
		
		/**
		 * Joins week and date with two spaces; a null part prints as the text null.
		 */
		public String GetDate() {
			return f_week + "  " + f_date;
		}
		
		/**
		 * Builds a header line of date and week, then two lines per value: title and value
		 * indented three spaces, and the description indented six. An empty list gives only the
		 * header line.
		 */
		@Override
		public String toString() {
			String txt = "日期：" + f_date + "  " + f_week + "\n";
			for (int j=0; j<f_values.size(); j++) {
				WeatherValue vo = (WeatherValue)f_values.get(j);
				txt += "   " + vo.f_title + " " + vo.f_value + "\n";
				txt += "      " + vo.f_desc + "\n";
			}
			return txt;		
		}
	}
	
	public List days = new ArrayList();
}
