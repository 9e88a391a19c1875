/*
 * Stand-in server (stubs/): a plain one-colour PNG image, for the pictures and map tiles that
 * the server hands out (placeholders; nothing is drawn).
 */
package com.autonavi.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Png {
	private Png() {
	}

	/** A width x height image of the colour rgb (0xRRGGBB). */
	public static byte[] solid(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < height; y++) {
					z.write(0);
					for (int x = 0; x < width; x++) {
						z.write(rgb >> 16);
						z.write(rgb >> 8);
						z.write(rgb);
					}
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(png);
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(ihdr);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		out.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}
}
