/*
 * Decodes Base64 into a caller-supplied array through android.util.Base64. It reports failure
 * instead of throwing when the input is malformed or the output does not fit.
 */
package com.autonavi.cvc.lib.util;

/**
 * Base64解码: 跳过空白，输入非法时返回false
 */
class Base64Decoder extends Base64Coder {
	/**
	 * The array passed in becomes the inherited buffer that every later process call writes into.
	 */
	public Base64Decoder(byte[] output) {
		buffer = output;
	}

	/**
	 * Decodes input[0..len) and returns false, leaving buffer and bytesWritten untouched, on bad
	 * input or overflow. For example, 8 Base64 characters decode to at most 6 bytes, which need a
	 * buffer of 6 or more.
	 */
	public boolean process(byte[] input, int len) {
		byte[] out;
		try {
			out = android.util.Base64.decode(input, 0, len, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return false;
		}
		if (out.length > buffer.length) {
			return false;
		}
		// The copy comes after the size check, so buffer is never partly overwritten.
		System.arraycopy(out, 0, buffer, 0, out.length);
		bytesWritten = out.length;
		return true;
	}
}
