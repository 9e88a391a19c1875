/*
 * Receives a fetch's outcome and forwards it to BitmapCache's handler as an ImageResult message,
 * so that the waiting callbacks are notified on the handler's thread.
 */
package com.autonavi.minimap.util;

import android.graphics.Bitmap;
import android.os.Message;

import com.autonavi.minimap.http.ByteResponse;
import com.autonavi.minimap.http.FetchListener;
import com.autonavi.minimap.http.FetchResult;
import com.autonavi.minimap.http.UrlRequest;

import java.io.File;
import java.io.FileOutputStream;

final class ImageLoadCallback implements FetchListener {
	final ImageLoader loader;
	String url;

	public ImageLoadCallback(ImageLoader l, String url) {
		loader = l;
		this.url = url;
	}

	@Override
	public final void onFailed(UrlRequest req) {
		// The bitmap is null and the key is the request URL; CacheHandler drops the callbacks
		// waiting on that key.
		ImageResult obj = new ImageResult();
		obj.bitmap = null;
		obj.key = req.getUrl();
		Message msg = loader.memoryCache.getHandler().obtainMessage(
				BitmapCache.MSG_LOAD_FAILED, obj);
		loader.memoryCache.getHandler().sendMessage(msg);
	}

	@Override
	public final void onComplete(UrlRequest req, FetchResult rsp) {
		byte bytes[] = ((ByteResponse) rsp).data;
		Bitmap bmp = ImageLoader.decodeBytes(bytes);

		// Bytes that do not decode are not stored; they are reported as a failed load, which
		// frees the URL for a new request.
		if (bmp != null) {
			{
				try {
					// The raw bytes are saved under the MD5 name of the URL, the same name
					// loadFromDisk looks up. A failed write is only logged, and the bitmap is
					// still delivered.
					String file = Md5Util.md5(req.getUrl());
					FileOutputStream fos = new FileOutputStream(new File(
							ImageLoader.cacheDir, file));
					fos.write(bytes);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ImageResult obj = new ImageResult();
			obj.bitmap = bmp;
			// The key must match the URL the callbacks were registered under in ImageLoader.load.
			obj.key = this.url;

			Message msg = loader.memoryCache.getHandler().obtainMessage(
					BitmapCache.MSG_LOAD_SUCCESS, obj);
			loader.memoryCache.getHandler().sendMessage(msg);
		} else {
			onFailed(req);
		}
	}
}
