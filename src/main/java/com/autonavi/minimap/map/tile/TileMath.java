package com.autonavi.minimap.map.tile;

import android.graphics.Point;

public final class TileMath {

	/**
	 * Divides both coordinates by 256.
	 *
	 * @param tilex
	 * @param tiley
	 * @return
	 */
	public static Point tileToPixel(long tilex, long tiley)
	{
		Point pixel = new Point();
		// Integer division truncates toward zero: 600 gives 2 and -10 gives 0.
		pixel.x = (int) (tilex / 256L);
		pixel.y = (int) (tiley / 256L);
		return pixel;
	}

	/**
	 * Decodes a quadkey: each digit sets one bit of x (value bit 0) and one
	 * bit of y (value bit 1), most significant digit first.
	 */
	public static Point quadKeyToPixel(String quadKey)
	{
		int tileX = 0;
		int tileY = 0;
		int len = quadKey.length();
		for (int i = 1; i <= len; i++)
		{
			char digit = quadKey.charAt(i - 1);
			// For "12", the first digit sets x bit 1 and the second sets y bit 0, giving x=2, y=1.
			// Other characters leave the bit clear. Int shifts use only five bits, so keys over 31
			// digits wrap.
			int mask = 1 << (len - i);
			switch (digit)
			{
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
				default:
					break;
			}
		}
		Point pixel = new Point();
		pixel.x = tileX;
		pixel.y = tileY;
		return pixel;
	}
  
}
