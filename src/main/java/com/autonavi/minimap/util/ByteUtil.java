/*
 * Little-endian helpers for reading and writing ints and shorts in byte arrays, plus an array
 * copy.
 */
package com.autonavi.minimap.util;

public final class ByteUtil {
	public static int readInt(byte[] data, int offset) {
		// Bytes 01 02 03 04 at offset give 0x04030201; each byte is masked so it counts as
		// unsigned.
		int value = ((data[offset + 3] & 0xFF) << 24)
				+ ((data[offset + 2] & 0xFF) << 16)
				+ ((data[offset + 1] & 0xFF) << 8)
				+ ((data[offset + 0] & 0xFF) << 0);
		return value;
	}

	public static void copyBytes(byte[] data, int srcIndex, byte[] dest,
			int length) {
		// Copies through a temporary array, so dest may be the same array as data; the bytes
		// always land at dest[0].
		byte temp[] = new byte[length];
		System.arraycopy(data, srcIndex, temp, 0, length);
		System.arraycopy(temp, 0, dest, 0, length);
	}

	/**
	 * Reverses readInt by writing the least significant byte first.
	 */
	public static byte[] intToBytes(int i) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) (0xff & i);
		bytes[1] = (byte) ((0xff00 & i) >> 8);
		bytes[2] = (byte) ((0xff0000 & i) >> 16);
		bytes[3] = (byte) ((0xff000000 & i) >> 24);
		return bytes;
	}

	public static short readShort(byte data[], int offset) {

		// Bytes FF FF give -1 after the cast to short.
		return (short) ((((data[1 + offset] & 0xff) << 8) + (((int) data[0 + offset] & 0xff) << 0)));
	}
}
