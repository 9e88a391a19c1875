/*
 * Stand-in server (stubs/): the map API endpoints on the districts, divisions, categories,
 * places and roads of stubs/data/standin/map.json: place searches (around a point, by id, by
 * keyword; insurance companies and vehicle offices), categories, reverse geocoding,
 * suggestions, admin codes and routing (a binary package, see RoutePackage).
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MapapiEndpoints {
	/** typecode prefixes of the insurance companies and of the vehicle offices */
	static final String INSURANCE = "1603", VEHICLE = "1305";

	final StandInServer server;
	public final List<Map<String, Object>> districts = Records.load("map.json", "districts");
	/** provinces and cities: adcode, name, pinyin, short, parent (a district's parent is its citycode) */
	public final List<Map<String, Object>> divisions = Records.load("map.json", "divisions");
	/** id (the typecode's first two digits), name */
	public final List<Map<String, Object>> categories = Records.load("map.json", "categories");
	public final List<Map<String, Object>> places = Records.load("map.json", "places");
	public final List<Map<String, Object>> roads = Records.load("map.json", "roads");
	private int routeId;

	MapapiEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/mapapi/geo/reverse/", this::geoReverse);
		server.on("/ws/mapapi/poi/search/", this::poiSearch);
		server.on("/ws/mapapi/poi/category/", this::category);
		server.on("/ws/mapapi/suggestion/", this::suggestion);
		server.on("/ws/mapapi/china/code/", this::chinaCode);
		server.on("/ws/mapapi/insurance/search/", (req, reply) -> placeSearch(req, reply, INSURANCE));
		server.on("/ws/mapapi/vehicle/search/", (req, reply) -> placeSearch(req, reply, VEHICLE));
		server.on("/ws/mapapi/routing/", this::routing);
	}

	Map<String, Object> district(String adcode) {
		for (Map<String, Object> d : districts) {
			if (str(d, "adcode").equals(adcode)) {
				return d;
			}
		}
		return null;
	}

	/** Whether the record (by its adcode) lies in the city, given by its code or name ("上海", "上海市"). */
	boolean inCity(Map<String, Object> m, String city) {
		Map<String, Object> d = district(str(m, "adcode"));
		return city == null || city.isEmpty()
				|| d != null && (city.equals(str(d, "citycode")) || str(d, "city").startsWith(city));
	}

	/**
	 * query_type RQBXY: around latitude/longitude within range; IDQ: the place with the id;
	 * TQUERY: names with the keyword. city, category (id or name) and keyword narrow them.
	 */
	void poiSearch(Request req, Reply reply) throws Refusal {
		String type = req.required("query_type");
		String id = "IDQ".equals(type) ? req.required("id") : null;
		String keyword = "TQUERY".equals(type) ? req.required("keyword") : req.param("keyword");
		String category = req.param("category");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> p : places) {
			if ((id == null || str(p, "id").equals(id)) && (keyword == null || str(p, "name").contains(keyword))
					&& (category == null || str(p, "typecode").startsWith(category) || str(p, "category").equals(category))
					&& inCity(p, req.param("city"))) {
				found.add(p);
			}
		}
		Records.Page page = Records.query(req, found, "");
		List<Object> pois = new ArrayList<>();
		for (Map<String, Object> p : page.items) {
			pois.add(poi(p, req));
		}
		if (page.total == 0) {
			reply.code = 6;
			reply.result = "notfound";
		}
		// in JSON one place is an object, more an array
		reply.put("total", page.total).put("poi_list", page.total == 1 ? Reply.node("poi", pois.get(0)) : new Reply.Items("poi", pois));
	}

	/** A place as the searches give it, its distance from the request's point if it has one. */
	Map<String, Object> poi(Map<String, Object> p, Request req) {
		Map<String, Object> d = district(str(p, "adcode"));
		double dist = req.param("latitude") == null ? 0 : Math.round(Records.distance(req.doubleParam("latitude", 0),
				req.doubleParam("longitude", 0), num(p, "latitude"), num(p, "longitude")));
		return Reply.node("id", str(p, "id"), "name", str(p, "name"), "address", str(p, "address"), "tel", str(p, "tel"),
				"type", str(p, "category"), "typecode", str(p, "typecode"), "keywords", "", "distance", dist,
				"weight", 1.0, "citycode", str(d, "citycode"), "cityname", str(d, "city"),
				"latitude", num(p, "latitude"), "longitude", num(p, "longitude"), "latitude_entrance", "",
				"longitude_entrance", "", "latitude_exit", "", "longitude_exit", "");
	}

	void category(Request req, Reply reply) {
		reply.put("total", categories.size()).put("categories", categories);
	}

	/** The names in the city that start with the words. */
	void suggestion(Request req, Reply reply) throws Refusal {
		String words = req.required("words");
		List<Object> tips = new ArrayList<>();
		for (Map<String, Object> p : places) {
			if (str(p, "name").startsWith(words) && inCity(p, req.param("city"))) {
				tips.add(str(p, "name"));
			}
		}
		reply.put("total", tips.size()).put("tip_list", new Reply.Items("tip", tips));
	}

	/** The divisions under root (the provinces without it), paged. */
	void chinaCode(Request req, Reply reply) {
		List<Map<String, Object>> children = new ArrayList<>();
		for (Map<String, Object> m : divisions) {
			if (str(m, "parent").equals(req.param("root", ""))) {
				children.add(m);
			}
		}
		for (Map<String, Object> m : districts) {
			if (str(m, "citycode").equals(req.param("root", ""))) {
				children.add(m);
			}
		}
		Records.Page page = Records.query(req, children, "");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> m : page.items) {
			items.add(Reply.node("adcode", str(m, "adcode"), "name", str(m, "name"), "pinyin", str(m, "pinyin"), "short", str(m, "short")));
		}
		reply.put("total", page.total).put("divisions", items);
	}

	/** Places of a typecode: by id, or in the city by keywords, around latitude/longitude within range, paged. */
	void placeSearch(Request req, Reply reply, String typecode) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> p : places) {
			if (str(p, "typecode").startsWith(typecode) && inCity(p, req.param("city"))
					&& (req.param("id") == null || str(p, "id").equals(req.param("id")))) {
				found.add(p);
			}
		}
		Records.Page page = Records.query(req, found, "");
		List<Object> pois = new ArrayList<>();
		for (Map<String, Object> p : page.items) {
			pois.add(poi(p, req));
		}
		reply.put("total", page.total).put("poi_list", new Reply.Items("poi", pois));
	}

	/** A route end: fromX/fromY (longitude, latitude) or fromPOI, a place's id or name; as latitude, longitude. */
	double[] routeEnd(Request req, String end) throws Refusal {
		String poi = req.param(end + "POI");
		if (poi == null) {
			return new double[] { Double.parseDouble(req.required(end + "Y")), Double.parseDouble(req.required(end + "X")) };
		}
		for (Map<String, Object> p : places) {
			if (str(p, "id").equals(poi) || str(p, "name").equals(poi)) {
				return new double[] { num(p, "latitude"), num(p, "longitude") };
			}
		}
		throw new Refusal(6, end + "POI not found: " + poi);
	}

	void routing(Request req, Reply reply) throws Refusal {
		reply.raw = RoutePackage.encode(++routeId, routeEnd(req, "from"), routeEnd(req, "to"), roads);
	}

	/** The records sorted by distance from the point, nearest first. */
	static List<Map<String, Object>> nearest(List<Map<String, Object>> records, double lat, double lon) {
		List<Map<String, Object>> sorted = new ArrayList<>(records);
		sorted.sort(Comparator.comparingDouble(m -> Records.distance(lat, lon, num(m, "latitude"), num(m, "longitude"))));
		return sorted;
	}

	/** The district whose centre is nearest the point gives the address and the adcodes. */
	void geoReverse(Request req, Reply reply) throws Refusal {
		double lat = Double.parseDouble(req.required("latitude"));
		double lon = Double.parseDouble(req.required("longitude"));
		Map<String, Object> d = nearest(districts, lat, lon).get(0);
		reply.put("citycode", str(d, "citycode")).put("desc", str(d, "province") + "," + str(d, "city") + "," + str(d, "name"))
				.put("adcode", str(d, "adcode"));
		List<Object> pois = new ArrayList<>();
		for (Map<String, Object> p : nearest(places, lat, lon)) {
			double dist = Records.distance(lat, lon, num(p, "latitude"), num(p, "longitude"));
			if (dist <= 1000) {
				pois.add(Reply.node("poiid", str(p, "id"), "name", str(p, "name"), "address", str(p, "address"),
						"tel", str(p, "tel"), "type", str(p, "category"), "typecode", str(p, "typecode"),
						"distance", Math.round(dist), "weight", 1.0, "latitude", num(p, "latitude"), "longitude", num(p, "longitude")));
			}
		}
		List<Object> roadList = new ArrayList<>();
		for (Map<String, Object> r : nearest(roads, lat, lon)) {
			double dist = Records.distance(lat, lon, num(r, "latitude"), num(r, "longitude"));
			if (dist <= 1000) {
				roadList.add(Reply.node("roadid", str(r, "id"), "name", str(r, "name"), "direction", str(r, "direction"),
						"level", str(r, "level"), "width", num(r, "width"), "distance", Math.round(dist),
						"latitude", num(r, "latitude"), "longitude", num(r, "longitude")));
			}
		}
		reply.put("poi_list", new Reply.Items("poi", pois)).put("road_list", new Reply.Items("road", roadList))
				.put("cross_list", new Reply.Items("cross", new ArrayList<>()));
	}
}
