/*
 * Stand-in server (stubs/): the app's own endpoints. App init answers, for the channel (of
 * stubs/data/standin/config.json, "channels"), the channel's current version as the reply's
 * version and whether the client's version is behind it; crash upload keeps each report's text.
 * The software update check compares the client's version code with the channel's current one
 * ("code"): a client behind it gets the release (version, note, size and md5 of its file, rule 2
 * = forced when the client is also below "min_code") and the URL of the file on this server; the
 * file endpoint serves the channel's package, bytes made from its version, of the stated size.
 */
package com.autonavi.stubs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AppEndpoints {
	/** per channel: version, code, min_code, size and note of its current release */
	public final JSONObject channels;
	/** the crash reports' texts, oldest first */
	public final List<String> crashes = new ArrayList<>();
	final int port;

	AppEndpoints(StandInServer server) {
		try {
			channels = StandInServer.data("config.json").getJSONObject("channels");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		port = server.port;
		server.on("/ws/app/init/", this::init);
		server.on("/ws/crash/upload/", this::crash);
		server.on("/ws/software/check-update/", this::checkUpdate);
		server.on("/ws/software/file/", this::file);
	}

	JSONObject channel(Request req) throws Refusal {
		JSONObject channel = channels.optJSONObject(req.required("channel"));
		if (channel == null) {
			throw new Refusal(3, "unknown channel " + req.param("channel"));
		}
		return channel;
	}

	void init(Request req, Reply reply) throws Refusal {
		String version = req.required("version");
		String current = channel(req).optString("version");
		reply.message = version.equals(current) ? "已是最新版本" : "有新版本 " + current;
		reply.put("version", current);
	}

	void checkUpdate(Request req, Reply reply) throws Refusal {
		int code = req.intParam("version", -1);
		if (code < 0) {
			throw new Refusal(2, "version missing");
		}
		JSONObject channel = channel(req);
		if (code >= channel.optInt("code")) {
			reply.message = "已是最新版本";
			return;
		}
		byte[] file = file(channel);
		String md5;
		try {
			md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(file)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		reply.message = "有新版本 " + channel.optString("version");
		reply.put("software", Reply.node("version", channel.optString("version"), "min_version", channel.optInt("min_code"),
				"size", file.length, "md5", md5, "rule", code < channel.optInt("min_code") ? "2" : "1",
				"note", channel.optString("note"), "urls", Collections.singletonList(Reply.node("type", "1", "desc", "下载",
						"host", "127.0.0.1", "port", port, "path", "/ws/software/file/?channel=" + req.param("channel")))));
	}

	void file(Request req, Reply reply) throws Refusal {
		reply.raw = file(channel(req));
		reply.rawType = "application/vnd.android.package-archive";
	}

	/** The channel's package: "size" bytes made from its version. */
	static byte[] file(JSONObject channel) {
		byte[] seed = channel.optString("version").getBytes(StandardCharsets.UTF_8);
		byte[] file = new byte[channel.optInt("size")];
		for (int i = 0; i < file.length; i++) {
			file[i] = (byte) (seed[i % seed.length] + i);
		}
		return file;
	}

	void crash(Request req, Reply reply) throws Refusal {
		String text = new String(req.body, StandardCharsets.UTF_8);
		if (text.trim().isEmpty()) {
			throw new Refusal(2, "crash missing");
		}
		crashes.add(text);
	}
}
