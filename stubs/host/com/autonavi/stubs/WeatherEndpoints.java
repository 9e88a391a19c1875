/*
 * Stand-in server (stubs/): the weather endpoints on the cities of stubs/data/standin/weather.json,
 * each with its forecast days: the city list, the forecast of one city, and the cities of an area
 * (a city name, a box x1/y1-x2/y2, or a centre with a half-size of offset pixels at the zoom).
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeatherEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> cities = Records.load("weather.json", "cities");

	WeatherEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/weather/city/", this::city);
		server.on("/ws/weather/info/", this::info);
		server.on("/ws/weather/area-filter/", this::areaFilter);
	}

	void city(Request req, Reply reply) {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> c : cities) {
			items.add(Reply.node("id", str(c, "id"), "name", str(c, "name"), "longitude", num(c, "longitude"),
					"latitude", num(c, "latitude"), "hot", c.get("hot")));
		}
		reply.put("total", items.size()).put("cities", items);
	}

	/** The forecast of the city given by its id or adcode; code 3 for an unknown one. */
	void info(Request req, Reply reply) throws Refusal {
		String code = req.required("city");
		for (Map<String, Object> c : cities) {
			if (str(c, "id").equals(code) || str(c, "adcode").equals(code)) {
				reply.put("weather", Reply.node("city", str(c, "name"), "adcode", str(c, "adcode"),
						"item", new Reply.Repeated(days(c))));
				return;
			}
		}
		throw new Refusal(3, "no weather for city " + code);
	}

	void areaFilter(Request req, Reply reply) throws Refusal {
		double minLon, minLat, maxLon, maxLat;
		if (req.param("x1") != null) {
			double x1 = Double.parseDouble(req.required("x1")), x2 = Double.parseDouble(req.required("x2"));
			double y1 = Double.parseDouble(req.required("y1")), y2 = Double.parseDouble(req.required("y2"));
			minLon = Math.min(x1, x2);
			maxLon = Math.max(x1, x2);
			minLat = Math.min(y1, y2);
			maxLat = Math.max(y1, y2);
		} else if (req.param("longitude") != null) {
			double half = Integer.parseInt(req.required("offset")) * 360.0 / (256 << Integer.parseInt(req.required("zoom")));
			double lon = Double.parseDouble(req.required("longitude")), lat = Double.parseDouble(req.required("latitude"));
			minLon = lon - half;
			maxLon = lon + half;
			minLat = lat - half;
			maxLat = lat + half;
		} else {
			minLon = minLat = -360;
			maxLon = maxLat = 360;
			req.required("city");
		}
		List<Object> found = new ArrayList<>();
		for (Map<String, Object> c : cities) {
			double lon = num(c, "longitude"), lat = num(c, "latitude");
			if (lon >= minLon && lon <= maxLon && lat >= minLat && lat <= maxLat
					&& (req.param("city") == null || str(c, "name").contains(req.param("city")))) {
				found.add(Reply.node("name", str(c, "name"), "adcode", str(c, "adcode"), "longitude", lon,
						"latitude", lat, "weatherlist", days(c)));
			}
		}
		reply.put("total", found.size()).put("citylist", new Reply.Items("city", found));
	}

	@SuppressWarnings("unchecked")
	static List<Object> days(Map<String, Object> city) {
		return (List<Object>) city.get("days");
	}
}
