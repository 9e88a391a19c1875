/*
 * Keeps decoded bitmaps in memory keyed by URL, together with lists of callbacks waiting for a
 * load of that URL. A pending list marks a load in progress: ImageLoader adds to it, and
 * CacheHandler, which runs on the Looper of the thread that built this cache, stores the result
 * and then empties and removes the list. Lookups hand out copies, so cached bitmaps can be
 * recycled when evicted.
 */
package com.autonavi.minimap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;

import com.autonavi.minimap.image.BitmapCallback;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

final class BitmapCache {
	private Hashtable bitmaps;
	private Handler handler;

	static final int MSG_LOAD_SUCCESS = 1002;
	static final int MSG_LOAD_FAILED = 1000;
	static final int MSG_LOAD_CANCEL = 1001;

	Hashtable callbacks;
	private static BitmapCache instance = null;

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public BitmapCache() {
		callbacks = new Hashtable();
		bitmaps = new Hashtable();
		handler = new CacheHandler(this);
	}

	public final ArrayList getCallbacks(String key) {
		return (ArrayList) callbacks.get(key);
	}

	public final void putBitmap(String key, Bitmap bmp) {
		// The size estimate uses 2 bytes per pixel; 160x160 gives 51200, exactly the limit, so
		// that bitmap is kept.
		int count = bmp.getWidth() * bmp.getHeight();
		int size = count * 2;

		// no image larger than 50K.
		if (size <= (50 * 1024)) {
			// Eviction runs before the put, so the table holds at most 21 entries. Hashtable
			// enumeration does not follow insertion order, so which entry is removed is arbitrary.
			if (bitmaps.size() > 20) {
				Enumeration keys = bitmaps.keys();

				// remove the first one.
				Bitmap old = (Bitmap) bitmaps.remove(keys.nextElement());
				if (old != null) {
					old.recycle();
				}
			}

			bitmaps.put(key, bmp);
		}
	}

	public final void addCallback(String key, BitmapCallback callback) {
		Log.d("minimap", "add " + callback.hashCode() + "," + key + " ");

		ArrayList list = null;
		if (hasCallbacks(key)) {
			list = (ArrayList) callbacks.get(key);
		} else {
			list = new ArrayList();
			callbacks.put(key, list);
		}

		{
			// Matching is by identity, so the same callback object is registered only once per
			// key.
			for (int i = 0; i < list.size(); i++) {
				if (callback == list.get(i)) {
					return;
				}
			}
			list.add(callback);
		}
	}

	public final Handler getHandler() {
		return handler;
	}

	/**
	 * True while a list exists, even an empty one; CacheHandler removes the list when the load
	 * ends.
	 */
	public final boolean hasCallbacks(String key) {
		ArrayList list = (ArrayList) callbacks.get(key);
		if (list != null) {
			return true;
		}
		return false;
	}

	public final Bitmap getBitmap(String key) {
		Bitmap ret = null;
		Bitmap bmp = (Bitmap) bitmaps.get(key);
		if (bmp != null) {
			// return a copy.
			Bitmap newbmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(newbmp);
			canvas.drawBitmap(bmp, 0, 0, null);
			ret = newbmp;
		}
		return ret;
	}
}
