/*
 * Orders MapPoint objects by squared distance from a fixed centre, so a sort puts the nearest
 * point first; comparing squares avoids a square root and gives the same order.
 */
package com.autonavi.minimap.map.vmap;

import com.autonavi.minimap.map.MapPoint;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
	final VMapView mapView;
	int centerX;
	int centerY;

	public DistanceComparator(VMapView params,int x, int y) {
		mapView = params;
		centerX = x;
		centerY = y;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		final MapPoint mk1 = (MapPoint) obj1;
		final MapPoint mk2 = (MapPoint) obj2;
		
		final int dx1 = mk1.x - centerX;
		final int dy1 = mk1.y - centerY;
		final int dx2 = mk2.x - centerX;
		final int dy2 = mk2.y - centerY;
		
		// Point (3,4) measured from centre (0,0) gives 9 + 16 = 25.
		final int d1 = dx1*dx1 + dy1*dy1;
		final int d2 = dx2*dx2 + dy2*dy2;
		
		if(d1 > d2)
			return 1;
		else if(d1 < d2)
			return -1;
		return 0;
	}
}
