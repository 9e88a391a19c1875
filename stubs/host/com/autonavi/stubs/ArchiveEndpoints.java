/*
 * Stand-in server (stubs/): the archive endpoints: each user's favourites, uploaded
 * locations and shared locations (picked up by the id in the link that sharing gives),
 * the user's comments (server.gas.comments, server.parking.comments) and contributions
 * (the stations and parkings whose "user" is the user). Kept in memory.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ArchiveEndpoints {
	static final String PICKUP = "/ws/archive/pickup-sharing-location/";

	final StandInServer server;
	/** id, user, uuid, type, use, longitude, latitude, name, address, telephone, description */
	public final List<Map<String, Object>> favorites = new ArrayList<>();
	public final List<Map<String, Object>> locations = new ArrayList<>();
	/** id, sender, uuid, type, longitude, latitude, position, description */
	public final List<Map<String, Object>> shared = new ArrayList<>();
	int nextFavorite = 1;
	int nextShare = 1;

	ArchiveEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/archive/favorites/add/", this::favoritesAdd);
		server.on("/ws/archive/favorites/browse/", this::favoritesBrowse);
		server.on("/ws/archive/favorites/delete/", this::favoritesDelete);
		server.on("/ws/archive/user-location/add/", this::locationAdd);
		server.on("/ws/archive/user-location-sharing/", this::locationSharing);
		server.on("/ws/archive/user-comment/", this::userComment);
		server.on("/ws/archive/user-contribute/", this::userContribute);
	}

	/** The page of the list that pagesize (default 10) and pagenum (from 1) pick. */
	static <T> List<T> page(Request req, List<T> all) {
		int size = Math.max(1, req.intParam("pagesize", 10));
		int from = Math.min(all.size(), (Math.max(1, req.intParam("pagenum", 1)) - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	void favoritesAdd(Request req, Reply reply) throws Refusal {
		String id = "fav" + nextFavorite++;
		Map<String, Object> f = Reply.node("id", id, "user", req.needLogin());
		for (String k : new String[] { "uuid", "type", "use", "longitude", "latitude", "name", "address", "telephone", "description" }) {
			f.put(k, req.param(k, ""));
		}
		favorites.add(f);
		reply.put("record_id", id);
	}

	/** The user's favourites, narrowed by id, uuid, type and use; a station's or parking's prices in details. */
	void favoritesBrowse(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		List<Object> found = new ArrayList<>();
		for (Map<String, Object> f : favorites) {
			boolean match = str(f, "user").equals(user);
			for (String k : new String[] { "id", "uuid", "type", "use" }) {
				match &= req.param(k) == null || str(f, k).equals(req.param(k));
			}
			if (match) {
				Map<String, Object> item = new java.util.LinkedHashMap<>(f);
				item.remove("user");
				item.put("longitude", num(f, "longitude"));
				item.put("latitude", num(f, "latitude"));
				item.put("details", details(str(f, "uuid")));
				found.add(item);
			}
		}
		reply.put("total", found.size()).put("favorites", page(req, found));
	}

	private Map<String, Object> details(String poi) {
		Map<String, Object> d = Reply.node("image", "", "imagebytes", 0, "price", "", "price93", "", "price97", "");
		for (Map<String, Object> g : server.gas.stations) {
			if (str(g, "id").equals(poi)) {
				d.put("image", str(g, "image").isEmpty() ? "" : server.url() + "/ws/image/" + str(g, "image"));
				d.put("price93", str(g, "price93"));
				d.put("price97", str(g, "price97"));
			}
		}
		for (Map<String, Object> p : server.parking.parkings) {
			if (str(p, "id").equals(poi)) {
				d.put("price", str(p, "price"));
			}
		}
		return d;
	}

	void favoritesDelete(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		String id = req.required("id");
		if (!favorites.removeIf(f -> str(f, "id").equals(id) && str(f, "user").equals(user))) {
			throw new Refusal(3, "no such favourite: " + id);
		}
	}

	void locationAdd(Request req, Reply reply) throws Refusal {
		Map<String, Object> l = Reply.node("user", req.needLogin(), "longitude", req.required("longitude"),
				"latitude", req.required("latitude"), "time", AuthEndpoints.now());
		for (String k : new String[] { "speed", "direct", "accuracy", "is_mars" }) {
			l.put(k, req.param(k, ""));
		}
		locations.add(l);
	}

	/** Shares the point, described by its district; the link ends with the share's id. */
	void locationSharing(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		double lat = Double.parseDouble(req.required("latitude"));
		double lon = Double.parseDouble(req.required("longitude"));
		Map<String, Object> d = MapapiEndpoints.nearest(server.mapapi.districts, lat, lon).get(0);
		String id = "s" + nextShare++;
		String position = str(d, "city") + str(d, "name");
		String description = user + " 分享的位置：" + position;
		shared.add(Reply.node("id", id, "sender", user, "uuid", req.param("uuid", ""), "type", req.intParam("type", 0),
				"longitude", lon, "latitude", lat, "position", position, "description", description));
		server.on(PICKUP + id, this::pickup);
		reply.put("sharing", Reply.node("url", server.url() + "/s/" + id, "description", description));
	}

	void pickup(Request req, Reply reply) throws Refusal {
		String id = req.path.substring(PICKUP.length()).replace("/", "");
		Map<String, Object> s = new java.util.LinkedHashMap<>(Records.byId(shared, id));
		s.remove("id");
		reply.put("location", s);
	}

	/** The user's comments on stations (type 2) or parkings (type 1), or both, newest first. */
	void userComment(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		List<Map<String, Object>> mine = new ArrayList<>();
		String type = req.param("type", "");
		if (!type.equals("1")) {
			mine.addAll(comments(user, server.gas.comments, server.gas.stations));
		}
		if (!type.equals("2")) {
			mine.addAll(comments(user, server.parking.comments, server.parking.parkings));
		}
		mine.sort(Comparator.comparing((Map<String, Object> c) -> str(c, "last_update")).reversed());
		reply.put("total", mine.size()).put("comments", page(req, mine));
	}

	private static List<Map<String, Object>> comments(String user, List<Map<String, Object>> comments,
			List<Map<String, Object>> objects) throws Refusal {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> c : comments) {
			if (str(c, "user").equals(user)) {
				list.add(Reply.node("id", str(c, "id"), "comment", str(c, "comment"), "objects_id", str(c, "object_id"),
						"last_update", str(c, "last_update"),
						"object", Reply.node("name", str(Records.byId(objects, str(c, "object_id")), "name"))));
			}
		}
		return list;
	}

	/** The parkings (object_type 1) and stations (2) that the user uploaded. */
	void userContribute(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		List<Object> mine = new ArrayList<>();
		for (Map<String, Object> p : server.parking.parkings) {
			if (str(p, "user").equals(user)) {
				Map<String, Object> item = Reply.node("id", str(p, "id"), "object_type", 1);
				item.putAll(ParkingEndpoints.info(p));
				mine.add(item);
			}
		}
		for (Map<String, Object> g : server.gas.stations) {
			if (str(g, "user").equals(user)) {
				Map<String, Object> item = Reply.node("id", str(g, "id"), "object_type", 2);
				item.putAll(GasEndpoints.info(g));
				mine.add(item);
			}
		}
		reply.put("total", mine.size()).put("contributes", page(req, mine));
	}
}
