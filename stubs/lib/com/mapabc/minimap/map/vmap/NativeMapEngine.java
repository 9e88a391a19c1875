/*
 * Stand-in for the native vector-map engine behind NativeMapEngine (a JNI renderer that can't be
 * had here), with the members the map library calls only. It keeps the mesh packets fed to it
 * under their keys and the tiles rendered from them; NativeMap does the "rendering".
 */
package com.mapabc.minimap.map.vmap;

import java.util.Arrays;
import java.util.HashMap;

public class NativeMapEngine {
	private final HashMap meshes = new HashMap();
	private final HashMap tiles = new HashMap();
	private byte[] fed;

	/** Whether the mesh of this key is loaded. */
	public synchronized boolean a(String key) {
		return meshes.containsKey(key);
	}

	/** One mesh packet; the following a(key, margin) files it under its key. */
	public synchronized void a(byte[] data, int offset, int length) {
		fed = Arrays.copyOfRange(data, offset, offset + length);
	}

	public synchronized void a(String meshKey, int margin) {
		meshes.put(meshKey, fed);
	}

	/** Whether a rendered tile of this key is kept. */
	public synchronized boolean b(String key) {
		return tiles.containsKey(key);
	}

	public synchronized void b(String key, byte[] out) {
		byte[] pixels = (byte[]) tiles.get(key);
		System.arraycopy(pixels, 0, out, 0, Math.min(pixels.length, out.length));
	}

	public synchronized void a(String key, byte[] pixels) {
		tiles.put(key, pixels.clone());
	}
}
