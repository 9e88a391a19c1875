/*
 * Stand-in server (stubs/): the configuration endpoint on the dictionaries of
 * stubs/data/standin/config.json ("base"): config/base answers each dictionary (its default and,
 * each under a key of its own, its items with id and title) and the md5 of them all.
 */
package com.autonavi.stubs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigEndpoints {
	final JSONObject base;
	public final String md5;

	ConfigEndpoints(StandInServer server) {
		try {
			base = StandInServer.data("config.json").getJSONObject("base");
			md5 = String.format("%032x", new BigInteger(1,
					MessageDigest.getInstance("MD5").digest(base.toString().getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.on("/ws/config/base/", this::base);
	}

	void base(Request req, Reply reply) {
		reply.put("md5", md5).put("configs", dictionaries(base));
	}

	static Map<String, Object> dictionaries(JSONObject o) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			Object v = o.opt(k);
			if (v instanceof JSONObject) {
				m.put(k, dictionaries((JSONObject) v));
			} else if (k.equals("default")) {
				m.put(k, v);
			} else {
				m.put("item" + k, Reply.node("id", k, "title", v));
			}
		}
		return m;
	}
}
