package com.autonavi.minimap.map;

/**
 * Longitude and latitude in degrees, with east and north positive.
 */
public final class GeoPoint {
	
	/**
	 * If longitude > 0, it's east;
	 * if latitude > 0, it's north. */
	public double longitude;
	public double latitude;
	
	public GeoPoint() {
	}
	
	public GeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
}
