package com.autonavi.minimap.map;

import android.view.MotionEvent;

/**
 * MapGestureListener is a MapView event listener
 */
public interface MapGestureListener {
	
	boolean onTap(MotionEvent event);
	void onTouchDown(MotionEvent event);
	void onTouch(MotionEvent event);
	void onMapChanged();
	
}
