/*
 * Keeps decoded map tiles in memory as a single shared instance, keyed by quadkey. tileMap handles
 * lookup and tileList keeps recency order, with the oldest tile at index 0. touchTile moves a tile
 * to the end, and storeTile evicts from the front once the list is over maxSize, passing over
 * tiles the layer reports as visible. readTileFile loads a tile from fileStore without adding it
 * to the cache.
 */
package com.autonavi.minimap.map.bmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.autonavi.minimap.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.autonavi.minimap.util.DiskCache;

/**
 * Tile cache
 *
 */
public final class TileCache {

	private static TileCache instance;

	/**
	 * Eviction starts only when more than 80 tiles are held, so storing into a cache of 81 evicts
	 * one first and the cache settles at 81.
	 */
	private int maxSize = 80;

	/** Storage for downloaded tile files */
	DiskCache fileStore = new DiskCache();

	protected boolean enabled = false;

	/**
	 * The map and the list hold the same tiles; putTile adds to both.
	 */
	private HashMap tileMap = new HashMap(maxSize + 20);

	private ArrayList tileList = new ArrayList(maxSize + 20);
	
	private TileCache() {
	}

	public static TileCache getInstance() {
		if (instance == null) {
			instance = new TileCache();
		}

		return instance;
	}

	private synchronized void putTile(String key, TileBitmap tile) {
		tileMap.put(key, tile);

		tileList.add(tile);
	}

	/**
	 * Read a tile from the file store; null if missing or unreadable.
	 */
	public final TileBitmap readTileFile(String key) {
		File sdfile = fileStore.getFile(key, false);

		if (!sdfile.exists()) {
			return null;
		}

		TileBitmap entry = null;
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(sdfile);
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			int ch;

			byte[] buf = new byte[1024];

			while ((ch = fis.read(buf)) >= 0) {
				if (ch > 0) {
					output.write(buf, 0, ch);
				}
			}

			byte[] imageBytes = output.toByteArray();

			output.close();

			fis.close();

			// Files shorter than the 8-byte width and height header yield null; the image data
			// starts at byte 8, so a 1032-byte file decodes 1024 bytes.
			if (imageBytes.length < 8) {
				return null;
			}

			int width = ByteUtil.readInt(imageBytes, 0);
			int height = ByteUtil.readInt(imageBytes, 4);

			Bitmap bitmap = null;

			try {
				bitmap = BitmapFactory.decodeByteArray(imageBytes, 8,
						imageBytes.length - 8);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A decode failure leaves bitmap null, and the method then returns null.
			if (bitmap != null) {
				entry = new TileBitmap();
				entry.set(key, bitmap, width, height, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {}
			}
		}

		return entry;
	}

	/**
	 * Store a tile in the cache
	 */
	public final synchronized void storeTile(MapTileLayer layer, TileBitmap tile) {
		// Storing the same object again does nothing; a different tile under the same key replaces
		// the old one, whose bitmap is recycled.
		TileBitmap existing = getTile(tile.tileKey);

		if (existing != null) {
			if (existing != tile) {
				tileList.remove(existing);

				existing.recycle();

				putTile(tile.tileKey, tile);
			}
		} else {

			// If full, free space before adding
			if (tileList.size() > maxSize) {
				boolean removed = false;

				// Visible tiles at the front are rotated to the end; the loop runs at most size
				// steps, so each tile is checked once and the first one not visible is evicted and
				// recycled.
				for (int i = 0; i != tileList.size(); i++) {
					TileBitmap ti = (TileBitmap) tileList.get(0);

					// Evict the oldest tile; re-queue and skip visible tiles
					if (!layer.isTileVisible(ti)) {
						tileList.remove(0);
						tileMap.remove(ti.tileKey);

						ti.recycle();

						removed = true;

						break;
					} else {
						tileList.remove(0);
						tileList.add(ti);
					}
				}

				// If every tile is visible, the oldest is dropped from both collections without
				// being recycled.
				if (!removed) {
					TileBitmap ti = (TileBitmap) tileList.get(0);

					tileList.remove(0);
					tileMap.remove(ti.tileKey);
				}
			}

			putTile(tile.tileKey, tile);
		}
	}

	/**
	 * Retrieve the cached tile by key
	 */
	public final synchronized TileBitmap getTile(String tileKey) {
		return (TileBitmap) tileMap.get(tileKey);
	}

	public final synchronized void touchTile(String key) {
		TileBitmap tile = getTile(key);

		if (tile != null) {
			// Moves the tile to the newest end; an unknown key changes nothing.
			tileList.remove(tile);
			tileList.add(tile);
		}
	}
}
