/*
 * Holds a tile's quad key and position; update sets all three fields under the instance lock,
 * while computeKey sets only key, using TileMath.
 */
package com.autonavi.minimap.map.vmap;

public final class TileKey {
	
	/*
	 * 瓦片地图的URL名称
	 */
	public String key;

	/*
	 * 瓦片地图的位置
	 */
	public int x, y;
	
	/**
	 * 计算瓦片的QuadKey
	 */
	public final void computeKey(int xtile, int ytile, int zoom) {
		key = TileMath.tileToQuadKey(xtile, ytile, zoom);
	}
	
	/**
	 * 更新瓦片地图的键名
	 * @param tileKey 瓦片的地图键名
	 */
	public synchronized final void update(String tileKey, int locationX, int locationY) {
		x = locationX;
		y = locationY;
		key = tileKey;
	}

}
