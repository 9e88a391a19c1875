/*
 * Declares two-way conversion between MapPoint values and screen x, y points.
 */
package com.autonavi.minimap.map;

import android.graphics.Point;

public interface MapHost
{
	Point pixelToScreen(MapPoint mp, Point out);

	MapPoint screenToPixel(int x, int y);
}
