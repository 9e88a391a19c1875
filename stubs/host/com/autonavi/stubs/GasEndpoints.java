/*
 * Stand-in server (stubs/): the gas station endpoints on the stations of
 * stubs/data/standin/stations.json ("gas"). Price types: 1 = 93#, 2 = 97#, 4 = 0#.
 * The comments, star, upload and picture endpoints are those of StationEndpoints.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GasEndpoints extends StationEndpoints {
	public final List<Map<String, Object>> stations = records;
	static final String[][] PRICE_TYPES = { { "1", "price93" }, { "2", "price97" }, { "4", "price0" } };

	GasEndpoints(StandInServer server) {
		super(server, "gas", "gases");
		server.on("/ws/gas/query/list/", this::list);
		server.on("/ws/gas/query/detail/", this::detail);
	}

	void list(Request req, Reply reply) {
		Records.Page page = Records.query(req, stations, "price93");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> m : page.items) {
			Map<String, Object> info = info(m);
			if (!str(m, "image").isEmpty()) {
				info.put("images", Reply.node("item", image(m)));
			}
			items.add(Reply.node("id", str(m, "id"), "info", info));
		}
		reply.put("total", page.total).put("gases", items);
	}

	void detail(Request req, Reply reply) throws Refusal {
		Map<String, Object> m = Records.byId(stations, req.required("id"));
		List<Object> prices = new ArrayList<>();
		for (String[] t : PRICE_TYPES) {
			if (!str(m, t[1]).isEmpty()) {
				prices.add(Reply.node("price_type", t[0], "price", str(m, t[1]), "vehicle_type", 1, "unit", 1));
			}
		}
		Map<String, Object> item = item(m, info(m), prices);
		item.put("comments", Reply.node("total", commentCount(m)));
		reply.put("gases", Reply.node("item", item));
	}

	@Override
	void prices(Map<String, Object> m, List<Map<String, Object>> items) throws Refusal {
		for (Map<String, Object> p : items) {
			String key = null;
			for (String[] t : PRICE_TYPES) {
				key = t[0].equals(str(p, "price_type")) ? t[1] : key;
			}
			if (key == null) {
				throw new Refusal(3, "price_type " + str(p, "price_type"));
			}
			m.put(key, number(str(p, "price")));
		}
	}

	static Map<String, Object> info(Map<String, Object> m) {
		return Reply.node("poiid", str(m, "poiid"), "adcode", str(m, "adcode"), "name", str(m, "name"),
				"address", str(m, "address"), "type", str(m, "type"), "landmark", str(m, "landmark"),
				"tag", str(m, "tag"), "latitude", num(m, "latitude"), "longitude", num(m, "longitude"),
				"price93", str(m, "price93"), "price97", str(m, "price97"), "data_source", str(m, "data_source"),
				"verified", str(m, "verified"), "reliablility", str(m, "reliablility"),
				"telephone", str(m, "telephone"));
	}
}
