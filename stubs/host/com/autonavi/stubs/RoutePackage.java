/*
 * Stand-in server (stubs/): the routing reply (output=bin) of the server's route engine, which
 * can't be had: a route computed from its two ends, encoded as the package that
 * com.autonavi.guide.PreviewDecoder reads (little-endian: an 8-byte header, then the preview
 * with the name table, the segments with their shapes, and one path over them).
 */
package com.autonavi.stubs;

import static com.autonavi.stubs.Records.num;
import static com.autonavi.stubs.Records.str;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoutePackage {
	/** metres between shape points at the most, and the speed (m/s) that gives a leg's time */
	static final double STEP = 500, SPEED = 30 / 3.6;

	private RoutePackage() {
	}

	/** Level-20 pixel coordinates (2^28 world) of a point, as the map library's vmap/TileMath gives them. */
	public static int[] pixel(double lat, double lon) {
		double siny = Math.sin(Math.toRadians(Math.max(-85.0511287798, Math.min(85.0511287798, lat))));
		double mercatorY = 3.189068E06 * Math.log((1.0 + siny) / (1.0 - siny));
		return new int[] { (int) ((Math.toRadians(lon) * 6378137.0 + 20037508.342789244) / 0.14929107086948487 + 0.5),
				(int) ((long) (20037508.342789244 - mercatorY) / 0.14929107086948487 + 0.5) };
	}

	/** A u16 length or time; from 0x8000 on in units of 32 with the top bit set. */
	private static short coarse(double v) {
		int i = (int) Math.round(v);
		return (short) (i < 0x8000 ? i : (i >> 5) | 0x8000);
	}

	/**
	 * The package of route id from one point to the other (latitude, longitude): along the start's
	 * latitude to the end's longitude, then along that to the end. Each leg is a segment named after
	 * the road nearest its middle (within 1 km), its x the length in metres and its y the time in
	 * seconds, with a shape point every 500 m at the most; the path's info on it has the turn at its
	 * end (1 left, 2 right, 0 at the end) and the road's level.
	 */
	static byte[] encode(int id, double[] from, double[] to, List<Map<String, Object>> roads) {
		double[][] ends = { from, { from[0], to[1] }, to };
		List<double[][]> legs = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			if (!(ends[i][0] == ends[i + 1][0] && ends[i][1] == ends[i + 1][1]) || i == 1 && legs.isEmpty()) {
				legs.add(new double[][] { ends[i], ends[i + 1] });
			}
		}
		StringBuilder names = new StringBuilder();
		List<Map<String, Object>> legRoads = new ArrayList<>();
		for (double[][] leg : legs) {
			double lat = (leg[0][0] + leg[1][0]) / 2, lon = (leg[0][1] + leg[1][1]) / 2;
			Map<String, Object> road = MapapiEndpoints.nearest(roads, lat, lon).get(0);
			if (Records.distance(lat, lon, num(road, "latitude"), num(road, "longitude")) > 1000) {
				road = null;
			} else if (names.indexOf(str(road, "name")) < 0) {
				names.append(str(road, "name"));
			}
			legRoads.add(road);
		}
		ByteBuffer b = ByteBuffer.allocate(8 + 0xFFFF).order(ByteOrder.LITTLE_ENDIAN);
		b.position(3);
		b.put((byte) 1).put((byte) 0).putShort((short) id).put((byte) 0x01);
		// the preview: its length, one path, shapes, the name table, the segments
		b.position(10);
		b.put((byte) 1).put((byte) 0x01).putShort((short) names.length()).put(names.toString().getBytes(StandardCharsets.UTF_16LE));
		b.putShort((short) legs.size());
		for (int i = 0; i < legs.size(); i++) {
			double[][] leg = legs.get(i);
			double metres = Records.distance(leg[0][0], leg[0][1], leg[1][0], leg[1][1]);
			b.putShort(coarse(metres)).putShort(coarse(metres / SPEED));
			String name = legRoads.get(i) == null ? "" : str(legRoads.get(i), "name");
			b.put((byte) name.length());
			if (name.length() > 0) {
				b.putShort((short) names.indexOf(name));
			}
			int[] p = pixel(leg[0][0], leg[0][1]);
			b.putInt(p[0]).putInt(p[1]);
			int steps = Math.max(1, (int) Math.ceil(metres / STEP));
			b.putShort((short) steps);
			for (int s = 1; s <= steps; s++) {
				int[] q = pixel(leg[0][0] + (leg[1][0] - leg[0][0]) * s / steps, leg[0][1] + (leg[1][1] - leg[0][1]) * s / steps);
				b.putShort((short) (q[0] - p[0])).putShort((short) (q[1] - p[1]));
				p = q;
			}
		}
		b.put((byte) 0).putShort((short) legs.size()).putShort((short) 0);
		for (int i = 0; i < legs.size(); i++) {
			boolean east = to[1] > from[1], north = to[0] > from[0];
			b.put((byte) (i + 1 < legs.size() ? (east == north ? 1 : 2) : 0));
			b.put((byte) (legRoads.get(i) == null ? 0 : Integer.parseInt(str(legRoads.get(i), "level"))));
			b.putShort((short) i);
		}
		int length = b.position();
		b.putShort(8, (short) (length - 8));
		b.put(0, (byte) length).put(1, (byte) (length >> 8)).put(2, (byte) (length >> 16));
		byte[] out = new byte[length];
		b.position(0);
		b.get(out);
		return out;
	}
}
