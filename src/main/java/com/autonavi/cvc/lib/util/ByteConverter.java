package com.autonavi.cvc.lib.util;

/**  Byte操作类.
 */
public final class ByteConverter {
	
	/** Int值转换成Byte数组.
	 * 返回byte数组高位在前，低位在后（Big-endian, MSB first, LSB last.）
	 * @param value
	 * @return Big-endian bytes.
	 */
	public static byte[] toBigEndianBytes(int value) {
		final int len = 4;
		byte[] result = new byte[len];
		for (int i = 0; i < len; ++i)
			result[len - i - 1] = (byte) (value >>> (i * 8));
		return result;
	}
}
