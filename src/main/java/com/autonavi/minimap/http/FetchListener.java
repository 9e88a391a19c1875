package com.autonavi.minimap.http;

/**
 * FetchListener receives the outcome of a FetchThread request.
 */
public interface FetchListener {
	
	/**
	 * onFailed is called when communication or data error
	 */
	void onFailed(UrlRequest request);
	
	/**
	 * onComplete is called when successful data fetching
	 */
	void onComplete(UrlRequest request, FetchResult result);
	
}
