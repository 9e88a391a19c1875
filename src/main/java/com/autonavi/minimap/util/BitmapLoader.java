package com.autonavi.minimap.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapLoader {

	public static int dipToPx(Context context, int dip) {
		// Rounded: 10 dip at density 1.5 gives 15 px.
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Decodes the named asset; a blank 128x128 tile stands in when there is no such asset.
	 */
	public static Bitmap load(Context context, String name) {
		Bitmap bitmap = null;
		try {
			InputStream in = context.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
		}
		// Covers a stream that decodes to null as well as a missing asset.
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
		}
		return bitmap;
	}
}
