/*
 * Stand-in server (stubs/): records of a data set kept in memory as maps, and the listing
 * that the query endpoints share: around a point within a range, in a box or by keyword,
 * sorted and paged as the request asks.
 */
package com.autonavi.stubs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Records {
	private Records() {
	}

	/** The records under {@code key} of the data set {@code name}. */
	public static List<Map<String, Object>> load(String name, String key) {
		List<Map<String, Object>> list = new ArrayList<>();
		try {
			JSONArray a = StandInServer.data(name).getJSONArray(key);
			for (int i = 0; i < a.length(); i++) {
				list.add(toMap(a.getJSONObject(i)));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	private static Map<String, Object> toMap(JSONObject o) throws Exception {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			Object v = o.get(k);
			if (v instanceof JSONObject) {
				v = toMap((JSONObject) v);
			} else if (v instanceof JSONArray) {
				List<Object> l = new ArrayList<>();
				for (int i = 0; i < ((JSONArray) v).length(); i++) {
					Object e = ((JSONArray) v).get(i);
					l.add(e instanceof JSONObject ? toMap((JSONObject) e) : e);
				}
				v = l;
			}
			m.put(k, v);
		}
		return m;
	}

	public static String str(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v == null ? "" : v.toString();
	}

	public static double num(Map<String, Object> m, String key) {
		try {
			return Double.parseDouble(str(m, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static Map<String, Object> byId(List<Map<String, Object>> records, String id) throws Refusal {
		for (Map<String, Object> m : records) {
			if (str(m, "id").equals(id)) {
				return m;
			}
		}
		throw new Refusal(6, "not found: " + id);
	}

	/** Metres between two points (haversine). */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** One page of a listing, and the number of records that match in all. */
	public static class Page {
		public final List<Map<String, Object>> items = new ArrayList<>();
		public int total;
	}

	/**
	 * The records that the query asks for: latitude/longitude within range (metres, default
	 * 5000), or minlat/minlon/maxlat/maxlon, or keywords in the name, or the id; adcode narrows them.
	 * order_by 3 sorts by {@code priceKey} (cheapest first, no price last), anything else by
	 * distance from the point; pagesize (default 10) and pagenum (from 1) pick the page.
	 */
	public static Page query(Request req, List<Map<String, Object>> records, String priceKey) {
		final boolean around = req.param("latitude") != null && req.param("longitude") != null;
		final double lat = req.doubleParam("latitude", 0), lon = req.doubleParam("longitude", 0);
		double range = req.doubleParam("range", 5000);
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> m : records) {
			double mlat = num(m, "latitude"), mlon = num(m, "longitude");
			if (around && distance(lat, lon, mlat, mlon) > range) {
				continue;
			}
			if (req.param("minlat") != null && (mlat < req.doubleParam("minlat", 0) || mlat > req.doubleParam("maxlat", 0)
					|| mlon < req.doubleParam("minlon", 0) || mlon > req.doubleParam("maxlon", 0))) {
				continue;
			}
			if (req.param("keywords") != null && !str(m, "name").contains(req.param("keywords"))) {
				continue;
			}
			if (req.param("id") != null && !str(m, "id").equals(req.param("id"))) {
				continue;
			}
			if (req.param("adcode") != null && !str(m, "adcode").startsWith(req.param("adcode"))) {
				continue;
			}
			found.add(m);
		}
		Comparator<Map<String, Object>> nearest = Comparator.comparingDouble(
				m -> around ? distance(lat, lon, num(m, "latitude"), num(m, "longitude")) : 0);
		if ("3".equals(req.param("order_by"))) {
			found.sort(Comparator.<Map<String, Object>>comparingDouble(
					m -> num(m, priceKey) > 0 ? num(m, priceKey) : Double.MAX_VALUE).thenComparing(nearest));
		} else {
			found.sort(nearest);
		}
		return page(req, found);
	}

	/** The page of {@code found} that pagesize (default 10) and pagenum (from 1) pick. */
	public static Page page(Request req, List<Map<String, Object>> found) {
		Page page = new Page();
		page.total = found.size();
		int size = Math.max(1, req.intParam("pagesize", 10));
		int from = (Math.max(1, req.intParam("pagenum", 1)) - 1) * size;
		for (int i = from; i < found.size() && i < from + size; i++) {
			page.items.add(found.get(i));
		}
		return page;
	}
}
