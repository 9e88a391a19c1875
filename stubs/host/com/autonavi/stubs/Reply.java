/*
 * Stand-in server (stubs/): the reply of one endpoint. Its fields follow the envelope
 * (code, result, message, ...) and are written as XML, or as JSON with output=json, where
 * each XML element is a key and a list is {"item": [...]} as its XML form is <item>s.
 * In a node, the keys "@name" are the element's attributes in XML and "#text" its text.
 */
package com.autonavi.stubs;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reply {
	public int code = 1;
	public String result = "ok";
	public String message = "ok";
	public final Map<String, Object> fields = new LinkedHashMap<>();
	/** A body sent as it is (binary replies, files), instead of the envelope. */
	public byte[] raw;
	public String rawType = "application/octet-stream";
	public String setCookie;
	public int status = 200;

	public Reply put(String key, Object value) {
		fields.put(key, value);
		return this;
	}

	/** A node from key, value pairs, in order. */
	public static Map<String, Object> node(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	/** A list whose elements are named {@code name} (a plain List names them "item"). */
	public static class Items {
		final String name;
		final Collection<?> list;

		public Items(String name, Collection<?> list) {
			this.name = name;
			this.list = list;
		}
	}

	/** An element repeated under its own key: <key>..</key><key>..</key> in XML, [..] in JSON. */
	public static class Repeated extends Items {
		public Repeated(Collection<?> list) {
			super(null, list);
		}
	}

	Map<String, Object> envelope() {
		Map<String, Object> m = node("code", code, "result", result, "message", message,
				"timestamp", (int) (System.currentTimeMillis() / 1000), "version", "20");
		m.putAll(fields);
		return m;
	}

	byte[] xml() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><autoclub>");
		writeXml(sb, envelope());
		return sb.append("</autoclub>").toString().getBytes(StandardCharsets.UTF_8);
	}

	byte[] json() {
		Map<String, Object> m = envelope();
		m.put("tempstamp", m.remove("timestamp"));
		return new JSONObject(node("autoclub", toJson(m))).toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void writeXml(StringBuilder sb, Map<?, ?> m) {
		for (Map.Entry<?, ?> e : m.entrySet()) {
			if (e.getKey().toString().startsWith("@") || e.getKey().equals("#text")) {
				continue;
			}
			Object v = e.getValue();
			for (Object one : v instanceof Repeated ? ((Repeated) v).list : Collections.singletonList(v)) {
				open(sb, e.getKey(), one);
				writeXmlValue(sb, one);
				sb.append("</").append(e.getKey()).append('>');
			}
		}
	}

	private static void open(StringBuilder sb, Object name, Object v) {
		sb.append('<').append(name);
		if (v instanceof Map) {
			for (Map.Entry<?, ?> a : ((Map<?, ?>) v).entrySet()) {
				if (a.getKey().toString().startsWith("@")) {
					sb.append(' ').append(a.getKey().toString().substring(1)).append("=\"").append(escape(a.getValue())).append('"');
				}
			}
		}
		sb.append('>');
	}

	private static String escape(Object v) {
		return v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void writeXmlValue(StringBuilder sb, Object v) {
		if (v instanceof Map) {
			if (((Map<?, ?>) v).containsKey("#text")) {
				sb.append(escape(((Map<?, ?>) v).get("#text")));
			}
			writeXml(sb, (Map<?, ?>) v);
		} else if (v instanceof Items || v instanceof List) {
			Items items = v instanceof Items ? (Items) v : new Items("item", (List<?>) v);
			for (Object o : items.list) {
				open(sb, items.name, o);
				writeXmlValue(sb, o);
				sb.append("</").append(items.name).append('>');
			}
		} else if (v != null) {
			sb.append(escape(v));
		}
	}

	private static Object toJson(Object v) {
		if (v instanceof Map) {
			JSONObject o = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				try {
					o.put(e.getKey().toString(), toJson(e.getValue()));
				} catch (Exception ex) {
					throw new IllegalStateException(ex);
				}
			}
			return o;
		} else if (v instanceof Items || v instanceof List) {
			Items items = v instanceof Items ? (Items) v : new Items("item", (List<?>) v);
			JSONArray a = new JSONArray();
			for (Object o : items.list) {
				a.put(toJson(o));
			}
			return v instanceof Repeated ? a : new JSONObject(node(items.name, a));
		}
		return v == null ? "" : v;
	}
}
