/*
 * Stand-in for the cookie manager of an outside (obfuscated) library that is not available:
 * reads the Set-Cookie headers of a reply and sends a cookie set back as one Cookie header.
 */
package com.b.a.a.a;

import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class a {
	/** The cookies that the reply sets, or null when it sets none. */
	public c a(HttpURLConnection conn) {
		c cookies = null;
		for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
			if (header.getKey() == null || !header.getKey().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			for (String value : header.getValue()) {
				for (HttpCookie cookie : HttpCookie.parse(value)) {
					if (cookies == null) {
						cookies = new c();
					}
					cookies.put(cookie.getName(), cookie.getValue());
				}
			}
		}
		return cookies;
	}

	/** Sends the cookie set as "Cookie: n=v; n2=v2". */
	public void applyCookie(HttpURLConnection conn, c cookies) {
		StringBuilder header = new StringBuilder();
		Iterator<Map.Entry<String, String>> it = cookies.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> cookie = it.next();
			header.append(cookie.getKey()).append('=').append(cookie.getValue());
			if (it.hasNext()) {
				header.append("; ");
			}
		}
		if (header.length() > 0) {
			conn.setRequestProperty("Cookie", header.toString());
		}
	}
}
