/*
 * Stand-in server (stubs/): the traffic violation endpoints on stubs/data/standin/violation.json:
 * the supported cities with their car types and query conditions, the plate prefixes of each
 * province, and the vehicles with their recorded violations. A query must name a vehicle of the
 * city and give each condition that the city demands (engine or frame number: its last digits).
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViolationEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> cities = Records.load("violation.json", "cities");
	public final List<Map<String, Object>> carTypes = Records.load("violation.json", "car_types");
	public final List<Map<String, Object>> provinces = Records.load("violation.json", "provinces");
	public final List<Map<String, Object>> vehicles = Records.load("violation.json", "vehicles");

	ViolationEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/violation/support_city/", this::supportCity);
		server.on("/ws/violation/car_type/", this::carType);
		server.on("/ws/violation/number_prefix/", this::numberPrefix);
		server.on("/ws/violation/query_condition/", this::queryCondition);
		server.on("/ws/violation/query_violation/", this::queryViolation);
		server.on("/ws/violation/query-user-violation/", this::queryUserViolation);
	}

	/** The supported city by its id or adcode; code 3 for any other. */
	Map<String, Object> city(String code) throws Refusal {
		for (Map<String, Object> c : cities) {
			if (str(c, "id").equals(code) || str(c, "adcode").equals(code)) {
				return c;
			}
		}
		throw new Refusal(3, "city not supported: " + code);
	}

	void supportCity(Request req, Reply reply) {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> c : cities) {
			items.add(Reply.node("id", c.get("id"), "name", str(c, "name"), "adcode", str(c, "adcode")));
		}
		reply.put("cities", items);
	}

	/** All car types, or those of the city asked for. */
	void carType(Request req, Reply reply) throws Refusal {
		List<?> ids = req.param("city") == null ? null : (List<?>) city(req.param("city")).get("car_types");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> t : carTypes) {
			if (ids == null || ids.contains(t.get("id"))) {
				items.add(Reply.node("id", t.get("id"), "name", str(t, "name")));
			}
		}
		reply.put("type", items);
	}

	/**
	 * With a city: the plate prefixes of its province. Otherwise the provinces (level 1, the
	 * default) or all their prefixes (level 2), only those of the short name {@code root} if given.
	 */
	@SuppressWarnings("unchecked")
	void numberPrefix(Request req, Reply reply) throws Refusal {
		String cityAdcode = req.param("city") == null ? null : str(city(req.param("city")), "adcode");
		boolean prefixes = cityAdcode != null || "2".equals(req.param("level"));
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> p : provinces) {
			String sh = str(p, "short");
			if (cityAdcode != null && !cityAdcode.startsWith(str(p, "adcode").substring(0, 2))
					|| req.param("root") != null && !sh.equals(req.param("root"))) {
				continue;
			}
			if (!prefixes) {
				items.add(Reply.node("id", str(p, "adcode"), "name", str(p, "name"), "short", sh, "prename", sh, "subcode", ""));
				continue;
			}
			for (Map<String, Object> x : (List<Map<String, Object>>) p.get("prefixes")) {
				String pre = sh + str(x, "code");
				items.add(cityAdcode != null ? Reply.node("id", pre, "name", str(x, "name"))
						: Reply.node("id", pre, "name", str(x, "name"), "short", sh, "prename", pre, "subcode", str(x, "code")));
			}
		}
		if (cityAdcode != null) {
			reply.put("prefix", items);
		} else {
			reply.put("total", items.size()).put("admins", new Reply.Items("admin", items));
		}
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> conditions(Map<String, Object> city) {
		return (List<Map<String, Object>>) city.get("conditions");
	}

	void queryCondition(Request req, Reply reply) throws Refusal {
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> c : conditions(city(req.required("city")))) {
			items.add(Reply.node("id", str(c, "id"), "name", str(c, "name"), "desc", str(c, "desc"),
					"optional", str(c, "optional"), "imageurl", str(c, "imageurl")));
		}
		reply.put("condition", items);
	}

	/**
	 * The vehicle of the city with the plate number, when every condition of the city that is
	 * demanded (or given) matches it; code 3 when none does.
	 */
	void queryViolation(Request req, Reply reply) throws Refusal {
		Map<String, Object> city = city(req.required("city"));
		String number = req.required("number");
		Map<String, Object> car = null;
		for (Map<String, Object> v : vehicles) {
			if (str(v, "city").equals(str(city, "id")) && str(v, "number").equalsIgnoreCase(number)) {
				car = v;
			}
		}
		for (Map<String, Object> c : conditions(city)) {
			String name = str(c, "name");
			String given = "1".equals(str(c, "optional")) ? req.param(name) : req.required(name);
			if (given == null || car == null) {
				continue;
			}
			String known = str(car, name).toUpperCase();
			int last = (int) num(c, "last");
			if (last > 0 ? given.length() != last || !known.endsWith(given.toUpperCase()) : !known.equals(given.toUpperCase())) {
				car = null;
			}
		}
		if (car == null) {
			throw new Refusal(3, "no vehicle matches " + number);
		}
		List<Object> records = records(car);
		reply.put("total", records.size()).put("records", new Reply.Items("record", records));
	}

	/** The violations of the user's vehicles, of the city and the plate number if given. */
	void queryUserViolation(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		String cityId = req.param("city") == null ? null : str(city(req.param("city")), "id");
		List<Object> records = new ArrayList<>();
		for (Map<String, Object> v : vehicles) {
			if (str(v, "user").equals(user) && (cityId == null || str(v, "city").equals(cityId))
					&& (req.param("car") == null || str(v, "number").equalsIgnoreCase(req.param("car")))) {
				records.addAll(records(v));
			}
		}
		reply.put("total", records.size()).put("record", new Reply.Repeated(records));
	}

	/** One record a violation: the plate number, then the violation's fields, as name/value. */
	@SuppressWarnings("unchecked")
	static List<Object> records(Map<String, Object> car) {
		List<Object> records = new ArrayList<>();
		for (Map<String, Object> v : (List<Map<String, Object>>) car.get("violations")) {
			List<Object> fields = new ArrayList<>();
			fields.add(Reply.node("name", "车牌号码", "value", str(car, "number")));
			for (Map.Entry<String, Object> f : v.entrySet()) {
				fields.add(Reply.node("name", f.getKey(), "value", f.getValue()));
			}
			records.add(new Reply.Items("field", fields));
		}
		return records;
	}
}
