package com.autonavi.cvc.lib.util;

import java.io.UnsupportedEncodingException;

/**
 *  进行Base64编码/解码操作的封装类.
 */
public class Base64 {

    /** Prevents this class from being instantiated. */
	private Base64() {
	}
    
    /** Encodes a byte array into Base 64 format.
     * @param in  An array containing the data bytes to be encoded.
     * @return A String containing the Base64 encoded data.
     */
    public static String encode(byte[] in) {
        try {
			int inLength = in.length;
			Base64Encoder e = new Base64Encoder();
			// The size is computed exactly. For example, 5 input bytes with padding give 4+4=8
			// characters.
			int maxOutLength = (inLength / 3) * 4;
			boolean doPadding = e.doPadding;
			
			if (doPadding) {
				if (inLength % 3 > 0)
					maxOutLength += 4;
			} else {
				switch (inLength % 3) {
					case 1:
						maxOutLength += 2;
						break;
					case 2:
						maxOutLength += 3;
						break;
				}
			}
			
			if (e.doNewline && inLength > 0) {
				// One line break is allowed for every 57 input bytes (76 output characters), with
				// two bytes per break when CR is used.
				int newlines = ((inLength - 1) / 57) + 1;
				newlines *= (e.doCr ? 2 : 1);
				maxOutLength += newlines;
			}

			e.buffer = new byte[maxOutLength];
			e.process(in, inLength);
			
			// The assert holds only if the computed size matches what the encoder actually writes.
			// Assertions are normally disabled at runtime.
			assert e.bytesWritten == maxOutLength;
			
			byte[] out = e.buffer;
			return new String(out, "US-ASCII");
		} catch (UnsupportedEncodingException e1) {
			throw new AssertionError(e1);
		}
    }
    
    /** Decodes a byte array from Base64 format.
     * @param text The buffer containing the data to be decoded is filed in text string format
     * @return the byte values of the decoded data are returned
     */
    public static byte[] decode(String text) {
    	// getBytes uses the platform default charset. Base64 text is ASCII, so this gives one byte
    	// per character.
    	byte[] in = text.getBytes();
    	int inLength = in.length;
    	// inLength*3/4 is an upper bound. Padding or whitespace means fewer bytes are written,
    	// which leads to the trimming copy below.
    	Base64Decoder d = new Base64Decoder(new byte[inLength * 3/4]);
    	
    	if (!d.process(in, inLength))
            throw new IllegalArgumentException("bad base-64");
    	
    	byte[] out;
    	if (d.bytesWritten == d.buffer.length)
    		out = d.buffer;
    	else {
    		out = new byte[d.bytesWritten];
    		// 调用Java原生库System.arraycopy函数进行数组拷贝操作
    		System.arraycopy(d.buffer, 0, out, 0, d.bytesWritten);
    	}

    	return out;
    }
}
