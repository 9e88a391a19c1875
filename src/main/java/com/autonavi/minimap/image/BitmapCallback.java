/*
 * Callback that receives a Bitmap once one is ready; the interface does not say on which thread.
 */
package com.autonavi.minimap.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    
	void onBitmapReady(Bitmap bitmap);
}
