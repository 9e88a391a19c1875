/*
 * Stand-in server (stubs/): the app's own endpoints. App init answers, for the channel (of
 * stubs/data/standin/config.json, "channels"), the channel's current version as the reply's
 * version and whether the client's version is behind it; crash upload keeps each report's text.
 */
package com.autonavi.stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppEndpoints {
	final JSONObject channels;
	/** the crash reports' texts, oldest first */
	public final List<String> crashes = new ArrayList<>();

	AppEndpoints(StandInServer server) {
		try {
			channels = StandInServer.data("config.json").getJSONObject("channels");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.on("/ws/app/init/", this::init);
		server.on("/ws/crash/upload/", this::crash);
	}

	void init(Request req, Reply reply) throws Refusal {
		String version = req.required("version");
		JSONObject channel = channels.optJSONObject(req.required("channel"));
		if (channel == null) {
			throw new Refusal(3, "unknown channel " + req.param("channel"));
		}
		String current = channel.optString("version");
		reply.message = version.equals(current) ? "已是最新版本" : "有新版本 " + current;
		reply.put("version", current);
	}

	void crash(Request req, Reply reply) throws Refusal {
		String text = new String(req.body, StandardCharsets.UTF_8);
		if (text.trim().isEmpty()) {
			throw new Refusal(2, "crash missing");
		}
		crashes.add(text);
	}
}
