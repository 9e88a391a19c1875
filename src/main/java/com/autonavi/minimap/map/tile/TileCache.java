/*
 * Keeps decoded map tiles in memory by string key and reads tiles back from DiskCache files.
 * entryMap gives lookup by key, while entryList keeps order; touch moves an entry to the end, so
 * the head is the first eviction candidate. Memory entries and disk files older than 600000 ms,
 * ten minutes, count as missing and are dropped. Eviction starts once the list holds more than 22
 * entries.
 */
package com.autonavi.minimap.map.tile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.autonavi.minimap.util.ByteUtil;

import com.autonavi.minimap.util.DiskCache;

public final class TileCache {
	private int capacity = 22;
	private HashMap entryMap = new HashMap(capacity + 20);
	private ArrayList entryList = new ArrayList(capacity + 20);

	DiskCache diskCache = new DiskCache();
	
	protected boolean closed = false;

	private synchronized void storeEntry(String key, Tile tile) {
	  entryMap.put(key, tile);
	  entryList.add(tile);
	}

	/**
	 * Reads the whole file: the first 8 bytes are two ints passed to Tile.set, and the rest is the
	 * image. A file shorter than 8 bytes, one that fails to decode, or one that throws while
	 * reading gives null.
	 */
	public final Tile load(String key) {
		File file = diskCache.getFile(key, false);
		if (!file.exists())
		  return null;
		// A file last modified more than 600000 ms ago is deleted through DiskCache and reported
		// as a miss.
		if ((System.currentTimeMillis() - file.lastModified()) > 600000L) {
		  diskCache.remove(key);
		  return null;
		}
	
		
		try {
		  FileInputStream fis = new FileInputStream(file);
		  ByteArrayOutputStream bos = new ByteArrayOutputStream();
		  byte[] buff = new byte[1024];
		  do {
			int read = fis.read(buff);
			if (read < 0)
			  break;
			if (read > 0)
			  bos.write(buff, 0, read);
		  } while (true);
		  buff = bos.toByteArray();
		  bos.close();
		  fis.close();
		  if (buff.length < 8) {
			return null;
		  }
		  int crc = ByteUtil.readInt(buff, 0);
		  int days = ByteUtil.readInt(buff, 4);
		  Bitmap image = null;

		  try {
			{
			  BitmapFactory.Options opts = new BitmapFactory.Options();
			  opts.inSampleSize = 1;
			  // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888.
			  opts.inPreferredConfig = Bitmap.Config.ARGB_4444;
			  image = BitmapFactory.decodeByteArray(buff, 8, buff.length - 8,
						  opts);
			}
		  } catch (Exception ex) {
			ex.printStackTrace();
		  }

		  if (image != null) {
			Tile tile = new Tile();
			tile.set(key, image, crc, days, false);
			return tile;
		  }
		} catch (Exception ex) {
		  ex.printStackTrace();
		}
		return null;
	}

	public final void clear() {
	  entryMap.clear();
	  int count = entryList.size();
	  for (int i = 0; i < count; i++) {
		Tile temp = (Tile) entryList.get(i);
		temp.recycleBitmap();
	  }
	  entryList.clear();
	}

	/**
	 * A fresh entry under the same key is replaced without any eviction. The same object is kept
	 * as is; otherwise the old bitmap is recycled and the map entry overwritten.
	 */
	public final synchronized void put(TileLayer layer, Tile tile) {
	  Tile temp = getIfFresh(tile.key);
	  if (temp != null) {
		if (temp == tile)
		  return;
		entryList.remove(temp);
		temp.recycleBitmap();
		storeEntry(tile.key, tile);
		return;
	  }
	  // Rotates the list from its head, moving tiles the layer still shows to the end, and evicts
	  // and recycles the first one it does not show. If all are shown, a full pass restores the
	  // order and the head is dropped from list and map.
	  if (entryList.size() > capacity) {
		boolean removed = false;
		for (int i = 0; i != entryList.size(); i++) {
		  temp = (Tile) entryList.get(0);
		  if (!layer.isVisible(temp)) {
			entryList.remove(0);
			entryMap.remove(temp.key);
			temp.recycleBitmap();
			removed = true;
			break;
		  } else {
			entryList.remove(0);
			entryList.add(temp);
		  }
		}
		if (!removed) {
		  temp = (Tile) entryList.get(0);
		  entryList.remove(0);
		  entryMap.remove(temp.key);
		}
	  }
	  storeEntry(tile.key, tile);
	}
	
	public final synchronized Tile getIfFresh(String key) {
		Tile tile = (Tile) entryMap.get(key);
		
		if (tile == null)
		  return null;
		
		// An expired entry is removed from both map and list and reported as a miss.
		if ((System.currentTimeMillis() - tile.createdTime) > 600000L) {
		  entryMap.remove(key);
		  for (int i = 0; i < entryList.size(); i++) {
			Tile e = (Tile) entryList.get(i);
			if (e.key.equals(key)) {
			  entryList.remove(i);
			  return null;
			}
		  }
		  return tile;
		}

		return tile;
	}

	/**
	 * Moving the tile to the end puts it last in put's eviction scan.
	 */
	public final synchronized void touch(String key) {
	  Tile tile = getIfFresh(key);
	  if (tile != null) {
		entryList.remove(tile);
		entryList.add(tile);
	  }
	}
}
