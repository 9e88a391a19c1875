/*
 * Converts between latitude/longitude, spherical Mercator metres, a world pixel grid 2^28 pixels
 * wide, 256-pixel tiles and quadkeys. latLngToPixel and pixelToLatLng are inverses through
 * Mercator metres. quadKeyToPoint and tileToQuadKey are inverses through the tile bits.
 * pixelToTile links the pixel grid to tiles.
 */
package com.autonavi.minimap.map.vmap;

import android.graphics.Point;

import com.autonavi.minimap.map.DoublePoint;
import com.autonavi.minimap.map.MapPoint;

public final class TileMath {
	private static double clamp(double a, double b, double c) {
		return Math.min(Math.max(a, b), c);
	}

	public static Point latLngToPixel(double lat, double lng) {
		Point point = new Point();
		// Latitude is clamped to the Mercator limit of about ±85.05 degrees, where the projection
		// stays finite, and then converted to radians.
		double radLat = clamp(lat, -85.0511287798, 85.0511287798) * 3.141592653589793 / 180.0;
		double radLng = clamp(lng, -180.0, 180.0) * 3.141592653589793 / 180.0;
		double siny = Math.sin(radLat);
		// The constant is close to half of 6378137, so this is the Mercator y in metres; latitude
		// 0 gives 0.
		double mercatorY = 3.189068E06 * Math.log((1.0 + siny) / (1.0 - siny));
		// Shifts x from the range -20037508..+20037508 metres up to 0 and above, divides by metres
		// per pixel and rounds; longitude 0 gives 134217728, the middle of the grid.
		point.x = (int) clamp((radLng * 6378137.0 + 20037508.342789244) / 0.14929107086948487 + 0.5, 0.0, 268435455.0);
		// Pixel rows grow southward, so mercatorY is subtracted from the half-width and the
		// northern limit becomes row 0.
		point.y = (int) clamp((long) (20037508.342789244 - mercatorY) / 0.14929107086948487 + 0.5, 0.0, 268435455.0);
		return point;
	}
	
	/**
	 * Each digit sets one bit of x (digits 1 and 3) and one bit of y (digits 2 and 3), from the
	 * highest level down; "21" yields x=1, y=2. A digit outside 0-3 leaves both bits 0.
	 */
	public static Point quadKeyToPoint(String quadKey) {
		int tileX = 0;
		int tileY = 0;
		int levelOfDetail = quadKey.length();
		for (int i = levelOfDetail; i > 0; i--) {
			int mask = 1 << (i - 1);
			switch (quadKey.charAt(levelOfDetail - i)) {
			case '0':
				tileX &= ~mask;
				tileY &= ~mask;
				break;

			case '1':
				tileX |= mask;
				tileY &= ~mask;
				break;

			case '2':
				tileX &= ~mask;
				tileY |= mask;
				break;

			case '3':
				tileX |= mask;
				tileY |= mask;
				break;
			}
		}
		
		Point point = new Point();
		point.x = tileX;
		point.y = tileY;
		return point;
	}

	public static DoublePoint pixelToLatLng(long px, long py) {
		DoublePoint mk = new DoublePoint();
				
		// Reverses latLngToPixel's scaling; y is negated because pixel rows grow southward while
		// Mercator y grows northward.
		final double mx = (px * .14929107086948487d) - 20037508.342789244d; 
		final double my = -((py * .14929107086948487d) - 20037508.342789244d);  
			 
		mk.y = mercatorToLat(my);
		mk.x = mercatorToLng(mx);
		
		return mk;
	} 
	
	/**
	 * Each digit starts at '0' and adds 1 for bit i-1 of x and 2 for the same bit of y; tile (1,2)
	 * at zoom 2 gives "21", the inverse of quadKeyToPoint.
	 */
	public static String tileToQuadKey(long tileX, long tileY, int zoom) {
		final int levelOfDetail = zoom + 0;
		StringBuffer quadKey = new StringBuffer();
		for (int i = levelOfDetail; i > 0; i--)
		{
			char digit = '0';
			long mask = 1 << (i - 1);
			
			if ((tileX & mask) != 0)
				digit++;
			if ((tileY & mask) != 0)
				digit += 2;
			quadKey.append(digit);
		}
		
		return quadKey.toString();
	}
	
	private static double mercatorToLng(double mercatorX_lon) {
		final double radX = mercatorX_lon / 6378137d;
		return radX * 57.29577951308232d;
	}
	
	private static double mercatorToLat(double mercatorY_lat) {
		final double radY = 1.5707963267948966d - Math.atan(Math.exp(-mercatorY_lat / 6378137d)) * 2.0d;
		return radY * 57.29577951308232d;
	}
	
	public static MapPoint  pixelToTile(long px, long py) {
		MapPoint point = new MapPoint();
		// Tiles are 256 pixels square, so px 513 falls in tile 2.
		point.x = (int)(px / 256L);
		point.y = (int)(py / 256L);
		return point;
	}
}
