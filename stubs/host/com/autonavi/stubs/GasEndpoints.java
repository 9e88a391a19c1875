/*
 * Stand-in server (stubs/): the gas station endpoints on the stations of
 * stubs/data/standin/stations.json ("gas"). Price types: 1 = 93#, 2 = 97#, 4 = 0#.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GasEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> stations = Records.load("stations.json", "gas");
	/** comments on them: id, object_id, user, comment, last_update */
	public final List<Map<String, Object>> comments = Records.load("stations.json", "gas_comments");

	GasEndpoints(StandInServer server) {
		this.server = server;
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
		String[][] types = { { "1", "price93" }, { "2", "price97" }, { "4", "price0" } };
		for (String[] t : types) {
			if (!str(m, t[1]).isEmpty()) {
				prices.add(Reply.node("price_type", t[0], "price", str(m, t[1]), "vehicle_type", 1, "unit", 1));
			}
		}
		Map<String, Object> item = Reply.node("id", str(m, "id"), "info", info(m),
				"latlons", List.of(Reply.node("latitude", num(m, "latitude"), "longitude", num(m, "longitude"), "type", 1)),
				"prices", prices);
		if (!str(m, "image").isEmpty()) {
			item.put("images", Reply.node("item", image(m)));
		}
		item.put("state", Reply.node("state", 1, "total", 0, "free", 0));
		item.put("star", Reply.node("yes", str(m, "yes"), "no", str(m, "no")));
		reply.put("gases", Reply.node("item", item));
	}

	static Map<String, Object> info(Map<String, Object> m) {
		return Reply.node("poiid", str(m, "poiid"), "adcode", str(m, "adcode"), "name", str(m, "name"),
				"address", str(m, "address"), "type", str(m, "type"), "landmark", str(m, "landmark"),
				"tag", str(m, "tag"), "latitude", num(m, "latitude"), "longitude", num(m, "longitude"),
				"price93", str(m, "price93"), "price97", str(m, "price97"), "data_source", str(m, "data_source"),
				"verified", str(m, "verified"), "reliablility", str(m, "reliablility"),
				"telephone", str(m, "telephone"));
	}

	Map<String, Object> image(Map<String, Object> m) {
		String url = server.url() + "/ws/image/" + str(m, "image");
		return Reply.node("url", url, "thumb", url, "type", 1, "size", 0, "thumbbytes", 0, "last_update", "");
	}
}
