package com.autonavi.cvc.lib.util;

/**
 * 为Base64Encoder和Base64Decoder提供基本方法.
 *
 */
abstract class Base64Coder {

	/**
	 * 持有处理的输出.
	 */
	public byte[] buffer;

	/**
	 * 下一个输出字节在缓冲区中的索引.
	 */
	public int bytesWritten;
}
