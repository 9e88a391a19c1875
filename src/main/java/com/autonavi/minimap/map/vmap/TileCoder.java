/*
 * Static helpers that convert pixel coordinates and quad keys into tile indices.
 */
package com.autonavi.minimap.map.vmap;

import com.autonavi.minimap.map.MapPoint;

public final class TileCoder {
	
	/**
	 * 构建瓦片对象
	 * @param tileX, X坐标
	 * @param tileY, Y坐标
	 * @return 返回瓦片坐标
	 */
	public static MapPoint createTile(int tileX, int tileY) {
		MapPoint gtile = new MapPoint();
		// Integer division by the 256-pixel tile size; for example, 1000 gives 3.
		gtile.x = tileX / 256;
		gtile.y = tileY / 256;
		return gtile;
	}

	/**
	 * 基于QuadKey的方式返回瓦片坐标
	 * @param quadKey 瓦片 QuadKey
	 * @return 瓦片坐标
	 */
	public static MapPoint fromQuadKey(String quadKey) {
	    int tx = 0;
	    int ty = 0;
	    int zoom = quadKey.length();
	    // Digit i sets bit (zoom - i): the digit's low bit goes to x and its high bit to y, so
	    // "213" gives x 3 and y 5. Characters other than 0 to 3 leave both bits 0.
	    for (int i = 1; i <= zoom; i++)
	    {
	        int digit = quadKey.charAt(i - 1);
	        int val = 1 << (zoom - i);
	        switch (digit) {
	        case '0':
	            tx = tx & ~val;
	            ty = ty & ~val;
	            break;
	        case '1':
	            tx = tx | val;
	            ty = ty & ~val;
	            break;
	        case '2':
	            tx = tx & ~val;
	            ty = ty | val;
	            break;
	        case '3':
	            tx = tx | val;
	            ty = ty | val;
	            break;
	        default:
	            break;
	        }
	    }
	    MapPoint gtile = new MapPoint();
	    gtile.x = tx;
	    gtile.y = ty;
	    return gtile;
	}
}
