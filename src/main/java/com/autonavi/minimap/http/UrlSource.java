package com.autonavi.minimap.http;

/**
 * UrlSource is a URL for HTTP GET transaction.
 */
public final class UrlSource extends UrlRequest {
	
	String url;
	
	/**
	 * Stores the URL as given; no parsing or checking happens here.
	 */
	public UrlSource(String url) {
		this.url = url;
	}
	
	@Override
	public final String getUrl() {
		return url;
	}
	
}
