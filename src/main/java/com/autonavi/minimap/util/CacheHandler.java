/*
 * Handles load results posted by ImageLoadCallback, on the Handler's thread, where it updates
 * BitmapCache and notifies waiting callbacks. Every outcome ends by clearing and removing the
 * key's callback list, which lets the next load of that URL start a new fetch.
 */
package com.autonavi.minimap.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.autonavi.minimap.image.BitmapCallback;

import java.util.ArrayList;

final class CacheHandler extends Handler {
	final BitmapCache cache;

	CacheHandler(BitmapCache cache) {
		this.cache = cache;
	}

	@Override
	public final void handleMessage(Message msg) {
		ImageResult obj = (ImageResult) msg.obj;
		Bitmap bmp;

		ArrayList list;
		switch (msg.what) {
		// Caches the bitmap first, unless it is too large, then gives each waiting callback its
		// own RGB_565 copy, so one receiver cannot alter or recycle another's bitmap.
		case BitmapCache.MSG_LOAD_SUCCESS:
			cache.putBitmap(obj.key, obj.bitmap);
			list = cache.getCallbacks(obj.key);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					bmp = Bitmap.createBitmap(obj.bitmap.getWidth(),
							obj.bitmap.getHeight(), Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bmp);
					canvas.drawBitmap(obj.bitmap, 0, 0, null);
					((BitmapCallback) list.get(i)).onBitmapReady(bmp);
				}
				list.clear();
				cache.callbacks.remove(obj.key);
			}
			break;
		case BitmapCache.MSG_LOAD_FAILED:
			list = cache.getCallbacks(obj.key);
			if (list != null) {
				// waiting callbacks are dropped without notice
				list.clear();
				cache.callbacks.remove(obj.key);
			}
			break;
		// A cancel is handled the same way as a failure.
		case BitmapCache.MSG_LOAD_CANCEL:
			list = cache.getCallbacks(obj.key);
			if (list != null) {
				list.clear();
				cache.callbacks.remove(obj.key);
			}
			break;
		}
	}
}
