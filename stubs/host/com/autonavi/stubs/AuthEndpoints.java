/*
 * Stand-in server (stubs/): the account endpoints on the users of
 * stubs/data/standin/users.json. A login that succeeds opens a session (cookie "sid").
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.str;

import java.util.List;
import java.util.Map;

public class AuthEndpoints {
	final StandInServer server;
	public final List<Map<String, Object>> users = Records.load("users.json", "users");

	AuthEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/auth/user-login/", this::login);
		server.on("/ws/auth/user-getprofile/", this::myprofile);
	}

	Map<String, Object> user(String username) throws Refusal {
		for (Map<String, Object> u : users) {
			if (str(u, "username").equals(username)) {
				return u;
			}
		}
		throw new Refusal(103, "no such user");
	}

	void login(Request req, Reply reply) throws Refusal {
		Map<String, Object> u = user(req.required("username"));
		if (!str(u, "password").equals(req.required("password"))) {
			throw new Refusal(101, "wrong user name or password");
		}
		server.openSession(str(u, "username"), reply);
		if (!"false".equals(req.param("include_profile"))) {
			reply.put("profile", profile(u));
		}
	}

	void myprofile(Request req, Reply reply) throws Refusal {
		reply.put("profile", profile(user(req.needLogin())));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> profile(Map<String, Object> u) {
		Map<String, Object> p = Reply.node("username", str(u, "username"));
		p.putAll((Map<String, Object>) u.get("profile"));
		return p;
	}
}
