/*
 * Stand-in server (stubs/): the parking endpoints on the parkings of
 * stubs/data/standin/stations.json ("parking").
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> parkings = Records.load("stations.json", "parking");
	/** comments on them: id, object_id, user, comment, last_update */
	public final List<Map<String, Object>> comments = Records.load("stations.json", "parking_comments");

	ParkingEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/parking/query/list/", this::list);
	}

	void list(Request req, Reply reply) {
		Records.Page page = Records.query(req, parkings, "price");
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> m : page.items) {
			items.add(Reply.node("id", str(m, "id"), "info", info(m)));
		}
		reply.put("total", page.total).put("parkings", items);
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
