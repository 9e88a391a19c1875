/*
 * Converts between pixel positions, tile indices and quadkeys. In a quadkey each digit is the x
 * bit plus twice the y bit for one level, with the most significant level first.
 */
package com.autonavi.minimap.map.bmap;

import android.graphics.Point;

/**
 * Tile utility helpers.
 *
 */
public final class TileUtils {
	
	public static Point tileToPoint(long x, long y) {
		Point p = new Point();

		// Integer division by the 128-pixel tile size; for example, (300, 130) gives (2, 1).
		p.x = (int) (x / 128l);
		p.y = (int) (y / 128l);

		return p;
	}

	/**
	 * Decode a quadkey into x/y coordinates.
	 *
	 * @param quadKey the quadkey
	 * @return the tile coordinates point
	 */
	public static Point quadKeyToPoint(String quadKey) {
		int tileX = 0;
		int tileY = 0;

		int levelOfDetail = quadKey.length();

		// For example, "213" sets y bit 4, then x bit 2, then both bit-1 positions, giving x 3 and
		// y 5; characters other than 0 to 3 set no bits.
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

		Point p = new Point();

		p.x = tileX;
		p.y = tileY;

		return p;
	}

	public static String pointToQuadKey(long x, long y, int zoomLevel) {
		StringBuffer quadKey = new StringBuffer();

		// Writes zoomLevel + 1 digits; x 3 and y 5 at zoom 2 give "213", which quadKeyToPoint
		// turns back into the same point.
		for (int i = zoomLevel + 1; i > 0; i--) {
			long mask = 1 << (i - 1);
			int cell = 0;

			if ((x & mask) != 0l) {
				cell++;
			}

			if ((y & mask) != 0l) {
				cell += 2;
			}

			quadKey.append(cell);
		}

		return quadKey.toString();
	}
}
