/*
 * Writes one tile key's data into the native engine through a 128 KB buffer; loaded becomes true
 * only when writeTile finishes without an exception.
 */
package com.autonavi.minimap.map.vmap;

import android.graphics.Point;

import com.mapabc.minimap.map.vmap.NativeMap;
import com.mapabc.minimap.map.vmap.NativeMapEngine;

import java.nio.ByteBuffer;

public final class VMapItem {

	/*
	 * 瓦片键名
	 */
	public String key;
	
	/*
	 * 瓦片是否已写入
	 */
	boolean loaded = false;
	
	/**
	 * 写入瓦片数据
	 */
	public final boolean writeTile(NativeMapEngine nativeEngine) {
		try {
			ByteBuffer buffer = ByteBuffer.allocate(128 * 1024);
			if (nativeEngine.b(key)) {
				nativeEngine.b(key, buffer.array());
			}
			else {
				NativeMap map = new NativeMap();
				map.a(buffer.array(), 256, 256);
				
				Point p = TileMath.quadKeyToPoint(key);
				int zoom = key.length();
				// The tile's center in pixels at its own zoom, shifted to level 20: tile (3,5) at
				// zoom 3 gives 896 << 17 = 117,440,512 and 1408 << 17 = 184,549,376.
				int wx = p.x * 256 + 128;
				int wy = p.y * 256 + 128;
				map.a(wx << (20 - zoom), wy << (20 - zoom), zoom, 0);

				map.a(nativeEngine, 1);				
				nativeEngine.a(key, buffer.array());
			}
			
			loaded = true;
			return loaded;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


}
