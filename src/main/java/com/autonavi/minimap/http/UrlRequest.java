package com.autonavi.minimap.http;

/**
 * UrlRequest is a base class for request url.
 */
public abstract class UrlRequest {
	
	/**
	 * Defaults to 1 and is never read in the class.
	 */
	private int priority = 1;
	
	public abstract String getUrl();
	
}
