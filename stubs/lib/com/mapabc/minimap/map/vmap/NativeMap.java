/*
 * Stand-in for the native vector-map renderer behind NativeMap (JNI, can't be had here), with the
 * members the map library calls only. "Rendering" fills the RGB565 target with one colour: the
 * land colour where the engine holds the mesh of the tile at the view centre, else the empty
 * colour.
 */
package com.mapabc.minimap.map.vmap;

import com.autonavi.minimap.map.vmap.TileMath;

public class NativeMap {
	/** RGB565 colours (0xC8E6C8 land, 0xF0EEE8 empty). */
	public static final short LAND = (short) 0xCF39;
	public static final short EMPTY = (short) 0xF77D;

	private byte[] target;
	private int width;
	private int height;
	private int x;
	private int y;
	private int zoom;

	/** The target buffer, width x height RGB565 pixels. */
	public void a(byte[] buffer, int width, int height) {
		this.target = buffer;
		this.width = width;
		this.height = height;
	}

	/** The view centre in level-20 units, the zoom and the angle. */
	public void a(int x, int y, int zoom, int angle) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}

	public void a(NativeMapEngine engine, int mode) {
		String key = TileMath.tileToQuadKey(x >> (28 - zoom), y >> (28 - zoom), zoom);
		short colour = engine.a(key) ? LAND : EMPTY;
		for (int i = 0; i < width * height; i++) {
			target[2 * i] = (byte) colour;
			target[2 * i + 1] = (byte) (colour >> 8);
		}
	}
}
