/*
 * Stand-in server (stubs/): the account endpoints on the users of
 * stubs/data/standin/users.json. A login that succeeds opens a session (cookie "sid").
 * Registration, profile and password changes, password recovery (the code "sent" to the
 * user is kept in recoveryCodes; the device that verified it may set the new password),
 * devices, invitations, feedback and the user's pictures, all kept in memory.
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AuthEndpoints {
	/** the profile keys that register and update-profile set */
	static final String[] EDITABLE = { "realname", "gender", "address", "adcode", "blood", "birthday", "mobile", "email" };

	final StandInServer server;
	public final List<Map<String, Object>> users = Records.load("users.json", "users");
	/** the recovery code sent to each user (by SMS or mail) */
	public final Map<String, String> recoveryCodes = new HashMap<>();
	/** device id to the user whose recovery code it verified */
	final Map<String, String> recovering = new HashMap<>();
	public final List<Map<String, Object>> devices = new ArrayList<>();
	public final List<Map<String, Object>> invitations = new ArrayList<>();
	public final List<Map<String, Object>> feedback = new ArrayList<>();
	/** the users' pictures: id, user, type, object (the car of a car picture), name, desc, bytes, lastupdate */
	public final List<Map<String, Object>> pictures = new ArrayList<>();
	int nextUid = 3101;
	int nextPicture = 1;
	final Random random = new Random();

	AuthEndpoints(StandInServer server) {
		this.server = server;
		server.on("/ws/auth/user-login/", this::login);
		server.on("/ws/auth/user-getprofile/", this::myprofile);
		server.on("/ws/auth/user-logout/", this::logout);
		server.on("/ws/auth/user-register/", this::register);
		server.on("/ws/auth/user-checkname/", this::checkname);
		server.on("/ws/auth/user-updateprofile/", this::updateprofile);
		server.on("/ws/auth/user-updatepassword/", this::updatepassword);
		server.on("/ws/auth/recover-pwd/apply/", this::recoverApply);
		server.on("/ws/auth/recover-pwd/verify/", this::recoverVerify);
		server.on("/ws/auth/recover-pwd/update/", this::recoverUpdate);
		server.on("/ws/auth/user-device/", this::device);
		server.on("/ws/auth/user-invite-friend/", this::inviteFriend);
		server.on("/ws/auth/user-picture/list/", this::pictureList);
		server.on("/ws/auth/user-picture/upload/", this::pictureUpload);
		server.on("/ws/feedback/add/", this::feedbackAdd);
	}

	Map<String, Object> find(String username) {
		for (Map<String, Object> u : users) {
			if (str(u, "username").equals(username)) {
				return u;
			}
		}
		return null;
	}

	Map<String, Object> user(String username) throws Refusal {
		Map<String, Object> u = find(username);
		if (u == null) {
			throw new Refusal(103, "no such user");
		}
		return u;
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

	void logout(Request req, Reply reply) throws Refusal {
		req.needLogin();
		server.closeSession(req);
	}

	/** A user name of at least 3 characters that nobody has yet, a password of at least 6. */
	void register(Request req, Reply reply) throws Refusal {
		String name = req.required("username").trim();
		String password = req.required("password");
		if (find(name) != null) {
			throw new Refusal(102, "user name already exists");
		}
		if (name.length() < 3 || password.length() < 6) {
			throw new Refusal(104, "user name or password too short");
		}
		int uid = nextUid++;
		Map<String, Object> p = Reply.node("id", "u" + uid, "uid", String.valueOf(uid), "name", name, "realname", "",
				"gender", "", "birthday", "", "horoscope", "", "blood", "", "email", "", "mobile", "", "car_phone", "",
				"pin", "", "adcode", "", "city", "", "address", "", "description", "", "credits", 0, "comment_count", 0,
				"avatar", "", "avatarbytes", "0");
		edit(req, p);
		users.add(Reply.node("username", name, "password", password, "profile", p));
	}

	private static void edit(Request req, Map<String, Object> profile) {
		for (String k : EDITABLE) {
			if (req.param(k) != null) {
				profile.put(k, req.param(k));
			}
		}
	}

	void checkname(Request req, Reply reply) throws Refusal {
		if (find(req.required("username")) != null) {
			throw new Refusal(102, "user name already exists");
		}
	}

	@SuppressWarnings("unchecked")
	void updateprofile(Request req, Reply reply) throws Refusal {
		Map<String, Object> u = user(req.needLogin());
		edit(req, (Map<String, Object>) u.get("profile"));
		if (!"false".equals(req.param("include_profile"))) {
			reply.put("profile", profile(u));
		}
	}

	void updatepassword(Request req, Reply reply) throws Refusal {
		Map<String, Object> u = user(req.needLogin());
		if (!str(u, "password").equals(req.param("oldpassword"))) {
			throw new Refusal(106, "wrong password");
		}
		u.put("password", newPassword(req));
	}

	private static String newPassword(Request req) throws Refusal {
		String p = req.param("newpassword", "");
		if (p.length() < 6) {
			throw new Refusal(107, "new password too short");
		}
		return p;
	}

	/** Sends a code to the user's mobile or mail, which must be the contact given. */
	@SuppressWarnings("unchecked")
	void recoverApply(Request req, Reply reply) throws Refusal {
		Map<String, Object> u = user(req.required("username"));
		Map<String, Object> p = (Map<String, Object>) u.get("profile");
		String contact = req.required("contact");
		if (!contact.equals(str(p, "mobile")) && !contact.equals(str(p, "email"))) {
			throw new Refusal(111, "contact is not the user's");
		}
		recoveryCodes.put(str(u, "username"), String.format("%06d", random.nextInt(1000000)));
	}

	/** The code must be the one sent for the user; the device may then set a new password. */
	void recoverVerify(Request req, Reply reply) throws Refusal {
		String name = req.required("username");
		String sent = recoveryCodes.get(name);
		if (sent == null || !sent.equals(req.required("code"))) {
			throw new Refusal(111, "wrong recovery code");
		}
		recoveryCodes.remove(name);
		recovering.put(req.param("deviceid"), name);
	}

	void recoverUpdate(Request req, Reply reply) throws Refusal {
		String name = recovering.get(req.param("deviceid"));
		if (name == null) {
			throw new Refusal(111, "no verified recovery");
		}
		user(name).put("password", newPassword(req));
		recovering.remove(req.param("deviceid"));
	}

	void device(Request req, Reply reply) throws Refusal {
		String id = req.required("deviceid");
		devices.removeIf(d -> str(d, "deviceid").equals(id));
		devices.add(Reply.node("deviceid", id, "channel", req.param("channel", ""), "from", req.param("from", ""),
				"user", req.user == null ? "" : req.user));
	}

	void inviteFriend(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		if (req.param("mobile", "").isEmpty() && req.param("email", "").isEmpty()) {
			throw new Refusal(2, "mobile or email missing");
		}
		invitations.add(Reply.node("user", user, "mobile", req.param("mobile", ""), "email", req.param("email", ""),
				"description", req.param("description", "")));
	}

	void feedbackAdd(Request req, Reply reply) throws Refusal {
		feedback.add(Reply.node("user", req.user == null ? "" : req.user, "subject", req.param("subject", ""),
				"content", req.required("content"), "deviceos", req.param("deviceos", ""),
				"channel", req.param("channel", "")));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A new picture of the user. */
	Map<String, Object> addPicture(String user, String type, String object) {
		Map<String, Object> p = Reply.node("id", nextPicture++, "user", user, "type", type, "object", object,
				"name", "", "desc", "", "bytes", 0, "lastupdate", now());
		pictures.add(p);
		return p;
	}

	/** Keeps the picture's data, served at the URL that picture(p) states. */
	void setData(Map<String, Object> p, byte[] data) {
		p.put("bytes", data.length);
		server.image(str(p, "id") + ".png", data);
	}

	Map<String, Object> picture(Map<String, Object> p) {
		String url = server.url() + "/ws/image/" + str(p, "id") + ".png";
		return Reply.node("id", str(p, "id"), "name", str(p, "name"), "lastupdate", str(p, "lastupdate"),
				"type", str(p, "type"), "url", url, "bytes", p.get("bytes"),
				"thumb", Reply.node("item", Reply.node("url", url, "size", "", "bytes", p.get("bytes"))));
	}

	/** The user's pictures, of one object (id) and one type when given. */
	void pictureList(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> p : pictures) {
			if (str(p, "user").equals(user) && (req.param("id") == null || str(p, "object").equals(req.param("id")))
					&& (req.param("type") == null || str(p, "type").equals(req.param("type")))) {
				list.add(picture(p));
			}
		}
		reply.put("total", list.size()).put("pictures", list);
	}

	void pictureUpload(Request req, Reply reply) throws Refusal {
		String user = req.needLogin();
		byte[] data = req.files.get("pic");
		if (data == null) {
			throw new Refusal(2, "pic missing");
		}
		Map<String, Object> p = addPicture(user, req.param("type", ""), "");
		p.put("name", req.param("name", ""));
		setData(p, data);
		reply.put("total", 1).put("pictures", List.of(picture(p)));
	}
}
