/*
 * Callbacks from TwoPointerGestureDetector; the value onBegin returns decides whether the detector
 * starts tracking.
 */
package com.autonavi.minimap.map;

public interface TwoPointerListener
{
	public boolean onBegin(TwoPointerGestureDetector gestureDetector);

	public boolean onChange(TwoPointerGestureDetector gestureDetector);

	public void onEnd(TwoPointerGestureDetector gestureDetector);
}
