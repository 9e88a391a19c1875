/*
 * Loads images by URL through three levels: a copy from the in-memory BitmapCache, a file in a
 * disk cache directory named by the URL's MD5, and a network fetch whose result arrives later
 * through the listener set with setListener. Concurrent requests for one URL share a single fetch:
 * while a callback list exists for the URL, later calls only register the listener and return
 * null.
 */
package com.autonavi.minimap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.autonavi.minimap.http.ByteResponse;
import com.autonavi.minimap.http.FetchThread;
import com.autonavi.minimap.http.UrlSource;
import com.autonavi.minimap.image.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class ImageLoader {
	BitmapCache memoryCache;
	Context context;
	/**
	 * Static, so the directory chosen by the most recent constructor is used by every loader and
	 * by ImageLoadCallback.
	 */
	static File cacheDir;
	/**
	 * Registered to be notified when a load returns null, so it should be set before calling load.
	 */
	BitmapCallback listener;

	public ImageLoader(Context context) {
		this.context = context;
		this.memoryCache = BitmapCache.getInstance();
		// use the sd card when mounted, else the app cache.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = context.getCacheDir();
			cacheDir = new File(cacheDir, "imgcache");
			if (!cacheDir.exists()) {
				cacheDir.mkdir();
			}
		} else {
			File root = Environment.getExternalStorageDirectory();
			File folder = new File(root, "autonavi");
			if(!folder.exists()) {
				folder.mkdir();
			}
			folder = new File(folder, "imagecache");
			if(!folder.exists()) {
				folder.mkdir();
			}

			cacheDir = folder;
		}
	}

	/**
	 * Returns a bitmap when one is in memory or on disk. Otherwise it returns null, and the
	 * listener later receives the bitmap through CacheHandler.
	 */
	public final Bitmap load(String url) {
		Bitmap bitmap = memoryCache.getBitmap(url);
		if (bitmap != null) {
			return bitmap;
		}

		if (memoryCache.hasCallbacks(url)) {
			memoryCache.addCallback(url, listener);
			return null;
		}

		bitmap = loadFromDisk(url);
		if (bitmap != null) {
			// Putting the bitmap and then reading it back gives the caller a copy, so the cached
			// original stays owned by the cache.
			memoryCache.putBitmap(url, bitmap);
			Bitmap cached = memoryCache.getBitmap(url);

			// large images are not kept in the memory cache.
			if (cached != null) {
				bitmap = cached;
			}
			return bitmap;
		}

		UrlSource reqdata = new UrlSource(url);
		final ByteResponse rspdata = new ByteResponse();
		final FetchThread thread = new FetchThread(this.context);
		thread.setRequest(reqdata);
		thread.setResult(rspdata);
		thread.setListener(new ImageLoadCallback(this, url));
		// The callback list is created before the fetch starts, so a second load of this URL joins
		// it instead of fetching again.
		memoryCache.addCallback(url, this.listener);
		thread.execute();
		return null;
	}
	
	public final void setListener(BitmapCallback listener) {
		this.listener = listener;
	}

	/**
	 * Reads the whole file in 128-byte chunks and decodes it; a missing file or any exception
	 * yields null.
	 */
	private static Bitmap loadFromDisk(String url) {
		Bitmap bmp = null;
		try {
			String file = Md5Util.md5(url);
			File dest = new File(cacheDir, file);
			if (dest.exists()) {
				FileInputStream fis = new FileInputStream(dest);
				byte[] tmp = new byte[128];
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while (true) {
					int n = fis.read(tmp);
					if (n < 0) {
						break;
					} else {
						bos.write(tmp, 0, n);
					}
				}

				byte[] data = bos.toByteArray();
				bos.close();
				fis.close();
				return decodeBytes(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}

	protected static Bitmap decodeBytes(byte data[]) {
		if (data != null) {
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Density scaling is turned off so the bitmap keeps the pixel size stored in the
				// data.
				opts.inScaled = false;
				opts.inDensity = 0;
				opts.inTargetDensity = 0;
				return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Returns null for null data; BitmapFactory also returns null for bytes it cannot decode.
		return null;
	}
}
