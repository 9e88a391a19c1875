/*
 * Stand-in server (stubs/): one HTTP request as the client library sends it: the query of a
 * GET, the parts of a multipart POST, or a raw body (the XML uploads, the image layout).
 */
package com.autonavi.stubs;

import java.io.ByteArrayInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class Request {
	public final String method;
	public final String path;
	public final Map<String, String> headers = new HashMap<>();
	public final Map<String, String> params = new HashMap<>();
	public final Map<String, byte[]> files = new HashMap<>();
	public byte[] body = new byte[0];
	/** The user that the request's session cookie belongs to, or null. */
	public String user;

	Request(String method, String target) {
		this.method = method;
		int q = target.indexOf('?');
		path = q < 0 ? target : target.substring(0, q);
		if (q >= 0) {
			parseForm(target.substring(q + 1));
		}
	}

	private void parseForm(String form) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(key), decode(value));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "utf-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Splits a multipart body into params (text parts) and files (parts with a file name). */
	void parseBody() {
		String type = headers.getOrDefault("content-type", "");
		int b = type.indexOf("boundary=");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		if (b < 0 || !text.startsWith("--" + type.substring(b + 9))) {
			return;
		}
		String delimiter = "--" + type.substring(b + 9);
		for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String content = part.substring(headEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (!name.find()) {
				continue;
			}
			byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
			if (head.contains("filename=")) {
				files.put(name.group(1), raw);
			} else {
				params.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
			}
		}
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String defValue) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? defValue : v;
	}

	public int intParam(String name, int defValue) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public double doubleParam(String name, double defValue) {
		try {
			return Double.parseDouble(params.get(name).trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	/** A parameter that the endpoint cannot do without: refused with code 2 when absent. */
	public String required(String name) throws Refusal {
		String v = params.get(name);
		if (v == null || v.trim().isEmpty()) {
			throw new Refusal(2, name + " missing");
		}
		return v;
	}

	/** The logged-in user; code 100 when the request has no session. */
	public String needLogin() throws Refusal {
		if (user == null) {
			throw new Refusal(100, "not logged in");
		}
		return user;
	}

	/** The raw body as an XML document (the XML uploads). */
	public Document xml() throws Refusal {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			return f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		} catch (Exception e) {
			throw new Refusal(2, "bad xml body");
		}
	}
}
