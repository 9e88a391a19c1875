/*
 * Stand-in server (stubs/): the map's tile server, which can't be had. The BMM requests
 * (/bmserver2/BMM and /bmserver3/BMM, g = the first key in full, the others without the prefix
 * they share with it) get a plain one-colour placeholder tile a key asked: 128-pixel base tiles
 * in two shades like a chessboard, or 256-pixel traffic tiles with tronly=true. The mesh requests
 * (/vmap/mesh, mesh = keys) get a mesh a key: the tile's square in level-20 units, GZIP'd with
 * cp=1. Packet formats as notes/minimap.md §2c; /tiles/tile.png?g=key is one tile as a picture.
 */
package com.autonavi.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import android.graphics.Point;

import com.autonavi.minimap.map.vmap.TileMath;

public class TileEndpoints {
	public static final int LIGHT = 0xF2EFE9;
	public static final int DARK = 0xDDD8CE;
	public static final int TRAFFIC = 0x7FBF7F;

	TileEndpoints(StandInServer server) {
		server.on("/bmserver2/BMM", this::bmm);
		server.on("/bmserver3/BMM", this::bmm);
		server.on("/vmap/mesh", this::mesh);
		server.on("/tiles/tile.png", this::picture);
	}

	/** The shade of a base tile: light where its x + y is even (last quadkey digit 0 or 3). */
	public static int colour(String key) {
		int d = key.charAt(key.length() - 1) - '0';
		return (d & 1) == (d >> 1) ? LIGHT : DARK;
	}

	static List<String> keys(String g) {
		String[] parts = g.split(";");
		List<String> keys = new ArrayList<>();
		for (String p : parts) {
			keys.add(parts[0].substring(0, parts[0].length() - p.length()) + p);
		}
		return keys;
	}

	/** [i16 a][i16 b][i32 body length][i8 key length][key][body], little-endian. */
	static byte[] packet(int a, int b, String key, byte[] body) {
		ByteBuffer p = ByteBuffer.allocate(9 + key.length() + body.length).order(ByteOrder.LITTLE_ENDIAN);
		p.putShort((short) a).putShort((short) b).putInt(body.length).put((byte) key.length());
		return p.put(key.getBytes(StandardCharsets.US_ASCII)).put(body).array();
	}

	void bmm(Request req, Reply reply) throws Refusal {
		boolean traffic = "true".equals(req.param("tronly"));
		int size = traffic ? 256 : 128;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[10]);
		for (String key : keys(req.required("g"))) {
			out.writeBytes(packet(size, size, key, Png.solid(size, size, traffic ? TRAFFIC : colour(key))));
		}
		reply.raw = out.toByteArray();
	}

	void mesh(Request req, Reply reply) throws Refusal {
		boolean gzip = "1".equals(req.param("cp"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[8]);
		for (String key : req.required("mesh").split(";")) {
			Point t = TileMath.quadKeyToPoint(key);
			int shift = 28 - key.length();
			ByteBuffer square = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
			square.putInt(t.x << shift).putInt(t.y << shift).putInt((t.x + 1) << shift).putInt((t.y + 1) << shift);
			byte[] payload = packet(t.x, t.y, key, square.array());
			byte[] data = gzip ? gzip(payload) : payload;
			ByteBuffer head = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
			out.writeBytes(head.putInt(data.length).putInt(gzip ? payload.length : 0).array());
			out.writeBytes(data);
		}
		reply.raw = out.toByteArray();
	}

	void picture(Request req, Reply reply) throws Refusal {
		reply.raw = Png.solid(128, 128, colour(req.required("g")));
		reply.rawType = "image/png";
	}

	private static byte[] gzip(byte[] data) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(out)) {
				z.write(data);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
