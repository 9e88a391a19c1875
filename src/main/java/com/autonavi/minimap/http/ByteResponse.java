package com.autonavi.minimap.http;

/**
 * ByteResponse is a FetchResult for byte[] response.
 */
public final class ByteResponse extends FetchResult {
	
    /**
     * Holds the raw response body as handed to setData, with no copy taken.
     */
    public byte[] data;
	
	@Override
	public final void setData(byte[] data) {
		this.data = data;
	}
	
}
