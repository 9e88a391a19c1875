package com.autonavi.minimap.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A layer's tile files: one file a tile key in the layer's folder, holding two little-endian
 * ints (the tile's two packet values) and then the encoded image, as the tile caches read them.
 */
public final class DiskCache {

	/** 0 when the folder is in the app's cache, 1 when it is on the SD card. */
	public int storageMode = 0;

	File dir;

	public final void init(Object cache, File dir) {
		this.dir = dir;
	}

	/**
	 * The file of a tile key; with create set, its folder is made first.
	 */
	public final File getFile(String key, boolean create) {
		if (create) {
			// mkdirs does nothing when the folder exists, so every store may call it.
			dir.mkdirs();
		}
		return new File(dir, key);
	}

	public final void store(String key, byte[] data, int offset, int length, int a, int b) {
		try {
			FileOutputStream out = new FileOutputStream(getFile(key, true));
			try {
				// Order is fixed: readers expect a, then b, then the image bytes.
				out.write(ByteUtil.intToBytes(a));
				out.write(ByteUtil.intToBytes(b));
				out.write(data, offset, length);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write errors are only logged; store never throws.
			e.printStackTrace();
		}
	}

	public final void remove(String key) {
		// The result of delete is ignored, so a missing file is not an error.
		getFile(key, false).delete();
	}
}
