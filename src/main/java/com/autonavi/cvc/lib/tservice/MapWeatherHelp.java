/*
 * A HashMap keyed by day whose lookup never returns null for a missing day: getWeatherValue hands
 * back a new default WeatherValue, which is not stored in the map.
 */
package com.autonavi.cvc.lib.tservice;

import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;

import java.util.HashMap;

/*
 * 对天气信息进行封装
 */

public class MapWeatherHelp extends HashMap {

	private static final long serialVersionUID = 1L;

	public TRet_Weather_Info.WeatherValue getWeatherValue(String day) {
		if (this.containsKey(day))
			return (TRet_Weather_Info.WeatherValue) this.get(day);
		return new TRet_Weather_Info.WeatherValue();
	}
}
