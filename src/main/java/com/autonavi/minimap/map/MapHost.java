package com.autonavi.minimap.map;

import android.graphics.Point;

public interface MapHost
{
	/**
	 * Converts between map coordinates and screen pixels in both directions.
	 */
	Point toPixels(MapPoint mp, Point out);

	MapPoint fromPixels(int x, int y);
}
