/*
 * Stand-in server (stubs/): the endpoints of the users' own cars (each user's cars, the
 * default one listed first, and their pictures in server.auth.pictures) and of the car
 * dictionary brand -> series -> model of stubs/data/standin/cars.json. Kept in memory.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class CarEndpoints {
	/** the keys of a car as the client reads them, and the request parameter of each */
	static final String[][] KEYS = { { "modelid", "model" }, { "fuel", "fuel" }, { "car_type", "car_type" },
			{ "car_type_name", "car_type_name" }, { "card_no", "card_no" }, { "engine_no", "engine_no" }, { "vin", "vin" },
			{ "insurance_poiid", "insurance_poiid" }, { "insurance_name", "insurance_name" },
			{ "kilometers", "kilos" }, { "color", "color" }, { "maintain", "maintain" } };

	final StandInServer server;
	public final List<Map<String, Object>> brands = Records.load("cars.json", "brands");
	/** id, user, default and the KEYS */
	public final List<Map<String, Object>> cars = new ArrayList<>();
	int nextCar = 1;

	CarEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/archive/user-cars/", this::userCars);
		server.on("/ws/archive/user-cars-update/", this::update);
		server.on("/ws/archive/user-cars-delete/", this::delete);
		server.on("/ws/archive/car-picture-update/", this::pictureUpdate);
		server.on("/ws/archive/car-picture-delete/", this::pictureDelete);
		server.on("/ws/archive/car-set-default/", this::setDefault);
		server.on("/ws/config/cars/brand/", this::brand);
		server.on("/ws/config/cars/series/", this::series);
		server.on("/ws/config/cars/model/", this::model);
	}

	/** The user's car of the parameter "car"; code 3 when the user has no such car. */
	Map<String, Object> car(Request req, String user) throws Refusal {
		String id = req.required("car");
		for (Map<String, Object> c : cars) {
			if (str(c, "id").equals(id) && str(c, "user").equals(user)) {
				return c;
			}
		}
		throw new Refusal(3, "no such car: " + id);
	}

	void userCars(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> c : cars) {
			if (str(c, "user").equals(user)) {
				Map<String, Object> item = Reply.node("id", c.get("id"), "adcode", "");
				for (String[] k : KEYS) {
					item.put(k[0], c.get(k[0]));
				}
				list.add(Boolean.TRUE.equals(c.get("default")) ? 0 : list.size(), item);
			}
		}
		reply.put("total", list.size()).put("cars", new Reply.Items("car", list));
	}

	/** Updates the car given, or adds one (the user's first car is the default). */
	void update(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		Map<String, Object> c;
		if (req.param("car") != null) {
			c = car(req, user);
		} else {
			c = Reply.node("id", nextCar++, "user", user, "default", !hasCar(user));
			for (String[] k : KEYS) {
				c.put(k[0], "");
			}
			cars.add(c);
		}
		for (String[] k : KEYS) {
			if (req.param(k[1]) != null) {
				c.put(k[0], req.param(k[1]));
			}
		}
		reply.put("operated", Reply.node("id", c.get("id")));
	}

	private boolean hasCar(String user) {
		for (Map<String, Object> c : cars) {
			if (str(c, "user").equals(user)) {
				return true;
			}
		}
		return false;
	}

	void delete(Request req, Reply reply) throws Refusal {
		Map<String, Object> c = car(req, req.needLogin());
		cars.remove(c);
		server.auth.pictures.removeIf(p -> str(p, "type").equals("car") && str(p, "object").equals(str(c, "id")));
	}

	void setDefault(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		Map<String, Object> c = car(req, user);
		for (Map<String, Object> other : cars) {
			if (str(other, "user").equals(user)) {
				other.put("default", other == c);
			}
		}
		reply.put("operated", Reply.node("id", c.get("id")));
	}

	/** Sets the picture "pic" of the car, or adds one when pic is empty; picture is its data in Base64. */
	void pictureUpdate(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		String car = str(car(req, user), "id");
		Map<String, Object> p = null;
		if (req.param("pic", "").isEmpty()) {
			p = server.auth.addPicture(user, "car", car);
		} else {
			p = carPicture(req, user);
		}
		byte[] data;
		try {
			data = Base64.getDecoder().decode(req.param("picture", ""));
		} catch (IllegalArgumentException e) {
			throw new Refusal(200, "picture is not Base64");
		}
		p.put("name", req.param("name", ""));
		p.put("desc", req.param("desc", ""));
		server.auth.setData(p, data);
		p.put("lastupdate", AuthEndpoints.now());
		reply.put("operated", Reply.node("id", p.get("id")));
	}

	private Map<String, Object> carPicture(Request req, String user) throws Refusal {
		String id = req.required("pic");
		for (Map<String, Object> p : server.auth.pictures) {
			if (str(p, "id").equals(id) && str(p, "user").equals(user) && str(p, "type").equals("car")) {
				return p;
			}
		}
		throw new Refusal(3, "no such picture: " + id);
	}

	void pictureDelete(Request req, Reply reply) throws Refusal {
		Map<String, Object> p = carPicture(req, req.needLogin());
		server.auth.pictures.remove(p);
		reply.put("operated", Reply.node("id", p.get("id")));
	}

	private Map<String, Object> entry(Map<String, Object> m, String... keys) {
		Map<String, Object> e = Reply.node("id", m.get("id"), "name", str(m, "name"));
		for (String k : keys) {
			e.put(k, str(m, k));
		}
		e.put("picture", Reply.node("url", "", "size", 0)); // the dictionary has no pictures
		return e;
	}

	/** The record of the list whose id or name the request gives; code 6 when none. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> pick(Request req, Object list) throws Refusal {
		for (Map<String, Object> m : (List<Map<String, Object>>) list) {
			if (str(m, "id").equals(req.param("id")) || str(m, "name").equals(req.param("name"))) {
				return m;
			}
		}
		throw new Refusal(6, "not found");
	}

	void brand(Request req, Reply reply) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> b : ArchiveEndpoints.page(req, brands)) {
			list.add(entry(b, "pyheader"));
		}
		reply.put("total", brands.size()).put("brands", new Reply.Items("brand", list));
	}

	/** The parent's entry with its children (data key key) as the list name of item elements; total counts them. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> withChildren(Reply reply, Map<String, Object> parent, String extra, String key,
			String name, String item, String childExtra) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> m : (List<Map<String, Object>>) parent.get(key)) {
			list.add(entry(m, childExtra));
		}
		Map<String, Object> e = entry(parent, extra);
		e.put(name, new Reply.Items(item, list));
		reply.put("total", list.size());
		return e;
	}

	void series(Request req, Reply reply) throws Refusal {
		Map<String, Object> b = pick(req, brands);
		reply.put("brands", Reply.node("brand", withChildren(reply, b, "pyheader", "series", "serieses", "series", "is_marketed")));
	}

	@SuppressWarnings("unchecked")
	void model(Request req, Reply reply) throws Refusal {
		List<Map<String, Object>> all = new ArrayList<>();
		for (Map<String, Object> b : brands) {
			all.addAll((List<Map<String, Object>>) b.get("series"));
		}
		Map<String, Object> s = pick(req, all);
		reply.put("serieses", Reply.node("series", withChildren(reply, s, "is_marketed", "models", "models", "model", "fuel_no")));
	}
}
