/*
 * Encodes bytes as Base64 into the inherited buffer through android.util.Base64, with three flags
 * read on each call that choose padding, line wrapping and CRLF line ends.
 */
package com.autonavi.cvc.lib.util;

/**
 * Base64编码: 每57个输入字节换行
 */
class Base64Encoder extends Base64Coder {
	/**
	 * By default, output is padded, wrapped and ends lines with LF alone; clearing doPadding or
	 * doNewline sets NO_PADDING or NO_WRAP.
	 */
	public boolean doPadding = true;
	public boolean doNewline = true;
	public boolean doCr = false;

	/**
	 * Always returns true. buffer must hold the whole encoded length, because arraycopy throws
	 * when it is shorter. With wrapping on, 57 input bytes make one 76-character line.
	 */
	public boolean process(byte[] input, int len) {
		int flags = (doPadding ? 0 : android.util.Base64.NO_PADDING)
				| (doNewline ? 0 : android.util.Base64.NO_WRAP)
				| (doCr ? android.util.Base64.CRLF : 0);
		byte[] out = android.util.Base64.encode(input, 0, len, flags);
		System.arraycopy(out, 0, buffer, 0, out.length);
		bytesWritten = out.length;
		return true;
	}
}
