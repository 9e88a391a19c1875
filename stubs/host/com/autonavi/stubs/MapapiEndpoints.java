/*
 * Stand-in server (stubs/): the map API endpoints on the districts, places and roads of
 * stubs/data/standin/map.json.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MapapiEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> districts = Records.load("map.json", "districts");
	public final List<Map<String, Object>> places = Records.load("map.json", "places");
	public final List<Map<String, Object>> roads = Records.load("map.json", "roads");

	MapapiEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/mapapi/geo/reverse/", this::geoReverse);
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
