/*
 * Carries a URL key and its decoded bitmap, null on failure, in a Message to CacheHandler.
 */
package com.autonavi.minimap.util;

import android.graphics.Bitmap;

final class ImageResult {
	Bitmap bitmap;
	String key;
}
