/*
 * Stand-in server (stubs/): the traffic endpoints (the map API's traffic info and the traffic
 * status service) on the roads with their traffic states, the hot routes and the business
 * areas of stubs/data/standin/map.json. A road's status: 1 clear, 2 slow, 3 jammed.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class TrafficEndpoints {
	static final String[] STATES = { "", "畅通", "缓行", "拥堵" };

	final StandInServer server;
	final MapapiEndpoints mapapi;
	/** id, name, adcode (the city), lcs */
	public final List<Map<String, Object>> hotRoutes = Records.load("map.json", "hot_routes");
	/** id, name, adcode (the city), level, lcs */
	public final List<Map<String, Object>> businessAreas = Records.load("map.json", "business_areas");

	TrafficEndpoints(StandInServer server) {
		this.server = server;
		this.mapapi = server.mapapi;
		server.on("/ws/mapapi/trafficinfo/citylist/", this::cityList);
		server.on("/ws/mapapi/trafficinfo/cityroads/", this::cityRoads);
		server.on("/ws/mapapi/trafficinfo/search_locationcode/", (req, reply) -> {
			List<String> lcs = Arrays.asList(req.required("lcs").split(","));
			search(req, reply, r -> lcodes(r).stream().anyMatch(lcs::contains));
		});
		server.on("/ws/mapapi/trafficinfo/search_circle/", (req, reply) -> {
			double lon = Double.parseDouble(req.required("x1")), lat = Double.parseDouble(req.required("y1"));
			double radius = Double.parseDouble(req.required("radius"));
			search(req, reply, r -> anyPoint(r, (x, y) -> Records.distance(lat, lon, y, x) <= radius));
		});
		server.on("/ws/mapapi/trafficinfo/search_rect/", (req, reply) -> {
			double x1 = Double.parseDouble(req.required("x1")), y1 = Double.parseDouble(req.required("y1"));
			double x2 = Double.parseDouble(req.required("x2")), y2 = Double.parseDouble(req.required("y2"));
			search(req, reply, r -> anyPoint(r, (x, y) -> x >= Math.min(x1, x2) && x <= Math.max(x1, x2)
					&& y >= Math.min(y1, y2) && y <= Math.max(y1, y2)));
		});
		server.on("/ws/mapapi/trafficinfo/search_lines/", (req, reply) -> {
			List<String> names = Arrays.asList(req.required("name").split(","));
			boolean fuzzy = "1".equals(req.param("fuzzy"));
			search(req, reply, r -> names.stream().anyMatch(n -> fuzzy ? str(r, "name").contains(n) : str(r, "name").equals(n)));
		});
		server.on("/ws/traffic/status/config/", this::config);
		server.on("/ws/traffic/status/front-route/", this::frontRoute);
		server.on("/ws/traffic/status/hot-route/", this::hotRoute);
		server.on("/ws/traffic/status/round-route/", (req, reply) -> {
			double lon = Double.parseDouble(req.required("longitude")), lat = Double.parseDouble(req.required("latitude"));
			double radius = Double.parseDouble(req.required("radius"));
			describe(reply, roads(null, r -> anyPoint(r, (x, y) -> Records.distance(lat, lon, y, x) <= radius)));
		});
	}

	@SuppressWarnings("unchecked")
	static List<Object> lcodes(Map<String, Object> road) {
		return (List<Object>) road.get("lcodes");
	}

	@SuppressWarnings("unchecked")
	static List<Object> coors(Map<String, Object> road) {
		return (List<Object>) road.get("coors");
	}

	static String join(List<?> values) {
		return values.stream().map(String::valueOf).collect(Collectors.joining(","));
	}

	/** Whether a point (longitude, latitude) of the road's shape passes the test. */
	static boolean anyPoint(Map<String, Object> road, BiPredicate<Double, Double> test) {
		List<Object> c = coors(road);
		for (int i = 0; i + 1 < c.size(); i += 2) {
			if (test.test(((Number) c.get(i)).doubleValue(), ((Number) c.get(i + 1)).doubleValue())) {
				return true;
			}
		}
		return false;
	}

	/** The roads in the city (code or name; all without one) that pass the test. */
	List<Map<String, Object>> roads(String city, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> r : mapapi.roads) {
			if (mapapi.inCity(r, city) && test.test(r)) {
				found.add(r);
			}
		}
		return found;
	}

	/** The cities that have roads with traffic states, as a district of each. */
	Collection<Map<String, Object>> cities() {
		Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
		for (Map<String, Object> r : mapapi.roads) {
			Map<String, Object> d = mapapi.district(str(r, "adcode"));
			cities.putIfAbsent(str(d, "citycode"), d);
		}
		return cities.values();
	}

	void cityList(Request req, Reply reply) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> d : cities()) {
			list.add(Reply.node("adcode", str(d, "citycode"), "cname", str(d, "city"), "pname", str(d, "province")));
		}
		reply.put("city_list", new Reply.Items("city", list));
	}

	void cityRoads(Request req, Reply reply) throws Refusal {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> r : roads(req.required("adcode"), r -> true)) {
			list.add(Reply.node("adcode", str(r, "adcode"), "county", str(mapapi.district(str(r, "adcode")), "name"),
					"rname", str(r, "name"), "sp", str(r, "sp")));
		}
		reply.put("road_list", new Reply.Items("road", list));
	}

	/**
	 * The traffic of the roads in the city that pass the test: the shares (%) of clear, slow and
	 * jammed roads, the state most of them are in, a description and an item a road.
	 */
	void search(Request req, Reply reply, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> found = roads(req.param("city"), test);
		int[] count = new int[4];
		List<Object> items = new ArrayList<>();
		StringBuilder description = new StringBuilder();
		for (Map<String, Object> r : found) {
			int status = (int) num(r, "status");
			count[status]++;
			description.append(description.length() == 0 ? "" : "，").append(str(r, "name")).append(STATES[status]);
			items.add(Reply.node("@road", str(r, "name"), "@status", status, "@direction", str(r, "direction"),
					"@heading", (int) num(r, "heading"), "@speed", (int) num(r, "speed"), "lcodes", join(lcodes(r)),
					"coors", join(coors(r))));
		}
		int overall = 1;
		for (int s = 2; s <= 3; s++) {
			overall = count[s] > count[overall] ? s : overall;
		}
		int n = Math.max(1, found.size());
		Map<String, Object> evaluation = Reply.node("expedite", count[1] * 100 / n, "congested", count[2] * 100 / n,
				"blocked", count[3] * 100 / n, "overall", Reply.node("@state", overall, "#text", STATES[overall]));
		reply.put("traffic_list", new Reply.Items("trafficinfo", List.of(Reply.node("evaluation", evaluation,
				"description", description.toString(), "items", new Reply.Items("item", items)))));
	}

	/** The hot routes and business areas of the area (a city), and the cities with traffic. */
	void config(Request req, Reply reply) throws Refusal {
		String area = req.required("area");
		List<Object> hot = new ArrayList<>(), business = new ArrayList<>();
		for (Map<String, Object> h : hotRoutes) {
			if (str(h, "adcode").equals(area)) {
				hot.add(Reply.node("id", str(h, "id"), "name", str(h, "name"), "lcs", str(h, "lcs")));
			}
		}
		for (Map<String, Object> b : businessAreas) {
			if (str(b, "adcode").equals(area)) {
				List<Object> names = new ArrayList<>();
				for (Map<String, Object> r : onRoute(b)) {
					names.add(str(r, "name"));
				}
				business.add(Reply.node("id", str(b, "id"), "name", str(b, "name"), "lcs", str(b, "lcs"), "level", str(b, "level"),
						"roadcount", names.size(), "roadnames", join(names)));
			}
		}
		List<Object> publicCities = new ArrayList<>();
		for (Map<String, Object> d : cities()) {
			publicCities.add(Reply.node("adcode", str(d, "citycode"), "name", str(d, "city")));
		}
		reply.put("fcdconfig", hot.isEmpty() && business.isEmpty() ? 0 : 1).put("public", Reply.node("city", publicCities))
				.put("hostlist", new Reply.Items("city", List.of(Reply.node("adcode", area, "hotroads", hot, "business", business))));
	}

	/** The roads on a route's or area's location codes. */
	List<Map<String, Object>> onRoute(Map<String, Object> route) {
		List<String> lcs = Arrays.asList(str(route, "lcs").split(","));
		return roads(null, r -> lcodes(r).stream().anyMatch(lcs::contains));
	}

	/** A sentence a road: its name, direction, state and speed. */
	static void describe(Reply reply, List<Map<String, Object>> roads) {
		List<Object> descriptions = new ArrayList<>();
		for (Map<String, Object> r : roads) {
			descriptions.add(str(r, "name") + "（" + str(r, "direction") + "）" + STATES[(int) num(r, "status")] + "，车速"
					+ (int) num(r, "speed") + "公里/小时");
		}
		reply.put("descriptions", descriptions);
	}

	void hotRoute(Request req, Reply reply) throws Refusal {
		String id = req.required("id"), adcode = req.required("adcode");
		for (Map<String, Object> h : hotRoutes) {
			if (str(h, "id").equals(id) && str(h, "adcode").equals(adcode)) {
				describe(reply, onRoute(h));
				return;
			}
		}
		throw new Refusal(6, "no hot route " + id);
	}

	/**
	 * gpsdata: the last fixes "longitude,latitude,..."; the roads within 2 km of the last one,
	 * ahead of the way from the one before (all around with one fix).
	 */
	void frontRoute(Request req, Reply reply) throws Refusal {
		String[] gps = req.required("gpsdata").split(",");
		int last = gps.length / 2 - 1;
		double lon = Double.parseDouble(gps[2 * last]), lat = Double.parseDouble(gps[2 * last + 1]);
		double dx = last == 0 ? 0 : lon - Double.parseDouble(gps[2 * last - 2]);
		double dy = last == 0 ? 0 : lat - Double.parseDouble(gps[2 * last - 1]);
		describe(reply, roads(null, r -> anyPoint(r, (x, y) -> (x - lon) * dx + (y - lat) * dy >= 0
				&& Records.distance(lat, lon, y, x) <= 2000)));
	}
}
