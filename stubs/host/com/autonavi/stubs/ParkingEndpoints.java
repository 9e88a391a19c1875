/*
 * Stand-in server (stubs/): the parking endpoints on the parkings of
 * stubs/data/standin/stations.json ("parking"). The comments, star, upload and picture
 * endpoints are those of StationEndpoints; uploaded prices are kept as they come, and the first
 * one's price is the parking's price.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingEndpoints extends StationEndpoints {
	public final List<Map<String, Object>> parkings = records;

	ParkingEndpoints(StandInServer server) {
		super(server, "parking", "parkings");
		server.on("/ws/parking/query/list/", this::list);
		server.on("/ws/parking/query/detail/", this::detail);
	}

	void list(Request req, Reply reply) {
		Records.Page page = Records.query(req, parkings, "price");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> m : page.items) {
			items.add(Reply.node("id", str(m, "id"), "info", info(m)));
		}
		reply.put("total", page.total).put("parkings", items);
	}

	@SuppressWarnings("unchecked")
	void detail(Request req, Reply reply) throws Refusal {
		Map<String, Object> m = Records.byId(parkings, req.required("id"));
		List<Object> prices = m.get("prices") instanceof List ? (List<Object>) m.get("prices")
				: List.of(Reply.node("price_type", 1, "vehicle_type", 1, "unit", 1, "period", 1, "price", str(m, "price"),
						"stay", 0, "pay", 0));
		Map<String, Object> item = item(m, info(m), prices);
		item.put("comments_count", commentCount(m));
		reply.put("parkings", Reply.node("item", item));
	}

	@Override
	void prices(Map<String, Object> m, List<Map<String, Object>> items) {
		m.put("prices", items);
		if (!items.isEmpty()) {
			m.put("price", number(str(items.get(0), "price")));
		}
	}

	static Map<String, Object> info(Map<String, Object> m) {
		return Reply.node("poiid", str(m, "poiid"), "adcode", str(m, "adcode"), "name", str(m, "name"),
				"address", str(m, "address"), "type", str(m, "type"), "landmark", str(m, "landmark"),
				"tag", str(m, "tag"), "latitude", num(m, "latitude"), "longitude", num(m, "longitude"),
				"total", (int) num(m, "total"), "price", str(m, "price"), "is_public", str(m, "is_public"),
				"data_source", str(m, "data_source"), "verified", str(m, "verified"),
				"reliablility", str(m, "reliablility"), "telephone", str(m, "telephone"));
	}
}
