/*
 * Hashes the string's bytes, in the platform default charset, with MD5 and writes each byte as hex
 * without zero padding, so 0x0a becomes "a". The disk cache file names depend on this exact form.
 */
package com.autonavi.minimap.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5(String str) {

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(str.getBytes());

			byte[] result = digest.digest();
			StringBuffer buffer = new StringBuffer();

			for (int n = 0; n < result.length; n++) {
				int v = result[n] & 0xff;
				buffer.append(Integer.toHexString(v));
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
