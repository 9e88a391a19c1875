/*
 * Stand-in server (stubs/): what the gas station and the parking endpoints share, on the
 * records of stubs/data/standin/stations.json: the comments and star queries, the detail's
 * parts, the uploads and the price correction (an XML body <gases|parkings><item> with id,
 * info, latlons, prices, state, star, comments; they change the record of the id, or make a
 * new one where an upload may), and the pictures: the image upload's binary layout (120-byte
 * header, 40-byte "id:" field, 4-byte type, the file, 8-byte "ext:" field), served under
 * /ws/image/<name> (the seeded names as placeholders).
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class StationEndpoints {
	final StandInServer server;
	final String plural;
	final String idKey;
	public final List<Map<String, Object>> records;
	/** comments on them: id, object_id, user, comment, last_update */
	public final List<Map<String, Object>> comments;
	/** picture bytes by name */
	final Map<String, byte[]> pictures = new HashMap<>();

	StationEndpoints(StandInServer server, String kind, String plural) {
		this.server = server;
		this.plural = plural;
		idKey = kind + "_id";
		records = Records.load("stations.json", kind);
		comments = Records.load("stations.json", kind + "_comments");
		String ws = "/ws/" + kind;
		server.on(ws + "/query/comments/", this::queryComments);
		server.on(ws + "/query/star", this::queryStar);
		server.on(ws + "/modify", (req, reply) -> upload(req, reply, false));
		server.on(ws + "/upload/" + kind, (req, reply) -> upload(req, reply, true));
		server.on(ws + "/upload/" + kind + "-info", (req, reply) -> upload(req, reply, true));
		for (String part : new String[] { "comment", "latlon", "price", "star", "state" }) {
			server.on(ws + "/upload/" + kind + "-" + part, (req, reply) -> upload(req, reply, false));
		}
		server.on(ws + "/upload/image/", this::uploadImage);
		for (Map<String, Object> m : records) {
			if (!str(m, "image").isEmpty()) {
				picture(str(m, "image"), Png.solid(64, 48, 0x8899aa));
			}
		}
	}

	/** Sets the record's prices from the uploaded price items. */
	abstract void prices(Map<String, Object> m, List<Map<String, Object>> items) throws Refusal;

	/** The comments on the record of the id param, newest first, paged. */
	void queryComments(Request req, Reply reply) throws Refusal {
		String id = str(Records.byId(records, req.required(idKey)), "id");
		List<Map<String, Object>> found = new ArrayList<>();
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (str(comments.get(i), "object_id").equals(id)) {
				found.add(comments.get(i));
			}
		}
		found.sort((a, b) -> str(b, "last_update").compareTo(str(a, "last_update")));
		Records.Page page = Records.page(req, found);
		List<Object> items = new ArrayList<>();
		for (Map<String, Object> c : page.items) {
			items.add(Reply.node("id", str(c, "id"), "comment", str(c, "comment"), "username", str(c, "user"),
					"data_source", "2", "last_update", str(c, "last_update")));
		}
		reply.put("total", page.total).put("comments", items);
	}

	void queryStar(Request req, Reply reply) throws Refusal {
		Map<String, Object> m = Records.byId(records, req.required(idKey));
		reply.put(plural, Reply.node("star", star(m)));
	}

	Map<String, Object> star(Map<String, Object> m) {
		return Reply.node("yes", (int) num(m, "yes"), "no", (int) num(m, "no"));
	}

	/** The detail's item of a record with its info and prices. */
	Map<String, Object> item(Map<String, Object> m, Map<String, Object> info, List<Object> prices) {
		Map<String, Object> item = Reply.node("id", str(m, "id"), "info", info,
				"latlons", List.of(Reply.node("latitude", num(m, "latitude"), "longitude", num(m, "longitude"), "type", 1)),
				"prices", prices);
		if (!str(m, "image").isEmpty()) {
			item.put("images", Reply.node("item", image(m)));
		}
		item.put("state", Reply.node("state", str(m, "state").isEmpty() ? "1" : str(m, "state"),
				"total", (int) num(m, "total"), "free", (int) num(m, "free")));
		item.put("star", star(m));
		return item;
	}

	int commentCount(Map<String, Object> m) {
		int n = 0;
		for (Map<String, Object> c : comments) {
			n += str(c, "object_id").equals(str(m, "id")) ? 1 : 0;
		}
		return n;
	}

	Map<String, Object> image(Map<String, Object> m) {
		String url = server.url() + "/ws/image/" + str(m, "image");
		int size = pictures.get(str(m, "image")).length;
		return Reply.node("url", url, "thumb", url, "type", m.getOrDefault("image_type", 1), "size", size,
				"thumbbytes", size, "last_update", str(m, "image_time"));
	}

	void picture(String name, byte[] bytes) {
		pictures.put(name, bytes);
		server.image(name, bytes);
	}

	/** The record that an upload names; an unknown id is a bad parameter (3). */
	Map<String, Object> target(String id) throws Refusal {
		try {
			return Records.byId(records, id);
		} catch (Refusal r) {
			throw new Refusal(3, r.getMessage());
		}
	}

	/** Applies the parts of the uploaded item to its record, a new one where create allows an empty id. */
	void upload(Request req, Reply reply, boolean create) throws Refusal {
		String user = req.needLogin();
		Element item = child(child(req.xml().getDocumentElement(), plural), "item");
		if (item == null) {
			throw new Refusal(2, plural + "/item missing");
		}
		boolean fresh = create && text(item, "id").isEmpty();
		Map<String, Object> m = fresh ? new LinkedHashMap<>() : target(text(item, "id"));
		if (fresh) {
			m.putAll(Reply.node("id", plural.charAt(0) + String.valueOf(1000000000L + records.size()), "user", user,
					"data_source", "2", "verified", "0", "yes", 0, "no", 0));
		}
		Element e = child(item, "info");
		if (e != null) {
			m.putAll(fields(e));
		}
		if ((e = child(child(item, "latlons"), "item")) != null) {
			m.put("latitude", Double.parseDouble(text(e, "latitude")));
			m.put("longitude", Double.parseDouble(text(e, "longitude")));
		}
		if ((e = child(item, "prices")) != null) {
			List<Map<String, Object>> items = new ArrayList<>();
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					items.add(fields((Element) n));
				}
			}
			prices(m, items);
		}
		if ((e = child(item, "state")) != null) {
			// the state upload nests state/total/free in <state>; the whole upload has them in the item
			Element s = child(e, "state") != null ? e : item;
			m.put("state", text(s, "state"));
			m.put("total", text(s, "total"));
			m.put("free", text(s, "free"));
		}
		if (!text(item, "star").isEmpty()) {
			String star = text(item, "star").equals("1") ? "yes" : text(item, "star").equals("2") ? "no" : null;
			if (star == null) {
				throw new Refusal(3, "star " + text(item, "star"));
			}
			m.put(star, (int) num(m, star) + 1);
			// a rating's reason is kept with the record
			if (!text(item, "star_desc").isEmpty()) {
				((List<Object>) m.computeIfAbsent("star_descs", k -> new ArrayList<>())).add(text(item, "star_desc"));
			}
		}
		if ((e = child(child(item, "comments"), "item")) != null) {
			comments.add(Reply.node("id", plural.charAt(0) + "c" + (comments.size() + 1), "object_id", str(m, "id"),
					"user", user, "comment", text(e, "comment"), "last_update", now()));
		}
		if (fresh) {
			records.add(m);
		}
		reply.put(plural, Reply.node("item", Reply.node("id", str(m, "id"))));
	}

	/** The image upload: the picture becomes the record's picture. */
	void uploadImage(Request req, Reply reply) throws Refusal {
		req.needLogin();
		byte[] b = req.body;
		if (b.length < 120 + 40 + 4 + 8) {
			throw new Refusal(2, "image body too short");
		}
		Map<String, Object> m = target(field(b, 120, 40));
		String name = str(m, "id") + "_" + (pictures.size() + 1) + "." + field(b, b.length - 8, 8);
		picture(name, Arrays.copyOfRange(b, 164, b.length - 8));
		m.put("image", name);
		m.put("image_type", ByteBuffer.wrap(b, 160, 4).getInt());
		m.put("image_time", now());
	}

	/** The text of a fixed-size field up to its ':'. */
	static String field(byte[] b, int from, int length) {
		String s = new String(b, from, length, StandardCharsets.UTF_8);
		return s.substring(0, Math.max(0, s.indexOf(':')));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A number as its shortest text. */
	static String number(String s) {
		return new BigDecimal(s.trim()).stripTrailingZeros().toPlainString();
	}

	static Element child(Element e, String name) {
		for (Node n = e == null ? null : e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	static String text(Element e, String name) {
		Element c = child(e, name);
		return c == null ? "" : c.getTextContent().trim();
	}

	/** The child elements that hold text only, as name to text. */
	static Map<String, Object> fields(Element e) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getElementsByTagName("*").getLength() == 0) {
				m.put(n.getNodeName(), n.getTextContent().trim());
			}
		}
		return m;
	}
}
