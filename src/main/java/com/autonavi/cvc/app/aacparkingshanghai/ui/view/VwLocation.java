/*
 * Links the global location cache to a screen. While attached to a window, the view listens for
 * locate results. Once a fix exists, it asks its ViewLifecycle listener to reload its lists.
 * getLocation wraps the current fix in a Position, which converts it to level-20 map pixel
 * coordinates when asked.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.vmap.TileMath;

/**
 * <strong>功能：当前位置</strong> <p/>
 * 定位得到位置后通知所在界面重新加载; getLocation 给出当前位置, 没有位置时为 null
 */
public class VwLocation extends View implements AppGlobals.LocationCache.Listener {
	ViewLifecycle listener;
	
	public VwLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setLocationListener(ViewLifecycle listener) {
		this.listener = listener;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered only while attached, paired with removal on detach, so the global cache stops
		// calling back into a view that has left the window.
		AppGlobals.LocationCache.addListener(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		AppGlobals.LocationCache.removeListener(this);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onLocateResult(int result) {
		// The result code is ignored; only whether the cache now has a fix matters, so a later
		// failed locate after an earlier fix still reloads.
		if (listener != null && AppGlobals.LocationCache.hasLocation()) {
			listener.resetAdapters();
		}
	}
	
	public Position getLocation() {
		// A new Position is made on each call, and null is returned when there is no fix.
		return AppGlobals.LocationCache.hasLocation() ? new Position(AppGlobals.LocationCache.getLocation()) : null;
	}
	
	/**
	 * 一个位置; getPoint 为地图的20级整数坐标
	 */
	public static class Position {
		final AppGlobals.LocationCache.Fix fix;
		
		Position(AppGlobals.LocationCache.Fix fix) {
			this.fix = fix;
		}
		
		public MapPoint getPoint() {
			Point point = TileMath.latLngToPixel(fix.latitude, fix.longitude);
			return new MapPoint(point.x, point.y);
		}
	}
}
