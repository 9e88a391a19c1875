package com.autonavi.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The route decoder on broken packages and on a package arriving in pieces, and the guide texts. */
public class PreviewDecoderTest {
	/** The smallest package: header (38 bytes, id 0x1234, preview), one segment at (1000, 2000), one path. */
	static final int[] PACKAGE = { 0x26, 0, 0, 1, 0, 0x34, 0x12, 0x01, 0x1E, 0, 1, 0, 0, 0, 1, 0, 0x64, 0, 0x65, 0,
			0, 0xE8, 0x03, 0, 0, 0xD0, 0x07, 0, 0, 0, 1, 0, 0, 0, 7, 8, 0, 0 };

	/**
	 * The table is held as ints so it can list values such as 0xE8. The cast keeps the low 8 bits,
	 * so those values become negative bytes.
	 */
	static byte[] bytes(int[] values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/** The package with the bytes at offset replaced. */
	static byte[] with(int offset, int... values) {
		// The clone keeps the shared table unchanged from one case to the next.
		int[] p = PACKAGE.clone();
		System.arraycopy(values, 0, p, offset, values.length);
		return bytes(p);
	}

	static String failure(byte[] p) {
		return assertThrows(DecodeException.class, () -> new PreviewDecoder().decode(new ByteArrayInputStream(p))).getMessage();
	}

	@Test
	public void brokenPackagesAreRefused() {
		PreviewDecoder decoder = new PreviewDecoder();
		decoder.decode(new ByteArrayInputStream(bytes(PACKAGE)));
		assertEquals(0x1234, decoder.getPaths()[0].header.id);
		assertArrayEquals(new int[] { 1000, 2000 }, decoder.getPaths()[0].infos[0].segment.coords);

		// Going by these cases: byte 0 is the total length (0x26 = 38), byte 3 the protocol, byte
		// 4 an error code, byte 7 the content flags, byte 8 the preview length (0x1E = 30 = 38 -
		// 8), and byte 10 the path count.
		assertEquals("Failed to read package header.", failure(Arrays.copyOf(bytes(PACKAGE), 5)));
		assertEquals("Unsupported protocol.", failure(with(3, 2)));
		assertEquals("Failed to resolve any path with error code:3", failure(with(4, 3)));
		assertEquals("Compression is not unsupported.", failure(with(7, 0x09)));
		assertEquals("Failed to read preview data.", failure(with(8, 0x40)));
		assertEquals("Illegal preview data which has no path included.", failure(with(10, 0)));
		assertEquals("Failed get shared segment attribute.", failure(with(36, 1)));
		assertEquals("Failed to decode,package length does not match.", failure(with(0, 0x27)));
		// a second segment that the data does not hold
		assertEquals("Malformed package data.", failure(with(14, 2)));
		// details without a preview
		assertEquals("Failed to decode detail info without preview info.",
				failure(bytes(new int[] { 0x0D, 0, 0, 1, 0, 0, 0, 0x02, 5, 0, 0, 0, 0 })));
		// a lane whose text runs past its detail record
		int[] lane = Arrays.copyOf(PACKAGE, 53);
		// The length byte must match the 53 bytes. Flag 0x03 adds a detail record to the preview.
		lane[0] = 53;
		lane[7] = 0x03;
		// The detail record at 38 states its own length, 15, but its text length of 100 runs past
		// that.
		System.arraycopy(new int[] { 15, 0, 0, 0, 0, 0x04, 1, 0, 0, 0, 0, 0, 1, 0x04, 100 }, 0, lane, 38, 15);
		assertEquals("Malformed package data.", failure(bytes(lane)));
	}

	@Test
	public void packageArrivingInPiecesDecodes() {
		// the package with a detail record (path 0, segment 0, no attributes), cut inside the preview and the detail
		byte[] p = Arrays.copyOf(bytes(PACKAGE), 44);
		// The 44 bytes are the 38 of the package plus a 6-byte detail record, whose first byte is
		// its length.
		p[0] = 44;
		p[7] = 0x03;
		p[38] = 6;
		PreviewDecoder decoder = new PreviewDecoder();
		// The reads return bytes 0-19, 20-41 and 42-43. The cuts fall inside the preview (8-37)
		// and the detail record (38-43), so the decoder must read on until each record is whole.
		decoder.decode(new SequenceInputStream(Collections.enumeration(Arrays.asList(new ByteArrayInputStream(p, 0, 20),
				new ByteArrayInputStream(p, 20, 22), new ByteArrayInputStream(p, 42, 2)))));
		assertArrayEquals(new int[] { 1000, 2000 }, decoder.getPaths()[0].infos[0].segment.coords);
	}

	@Test
	public void roadTextsForTurnAndGuideIds() {
		assertEquals("右转", RoadText.turnText(2));
		// An unknown id gives an empty string, not null or an exception.
		assertEquals("", RoadText.turnText(-1));
		assertEquals("走左边第五出口", RoadText.guideText(73));
		assertEquals("", RoadText.guideText(74));
	}
}
