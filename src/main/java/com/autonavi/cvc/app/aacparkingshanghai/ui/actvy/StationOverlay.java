/*
 * Plots a list of stations on a map view as filled circles and frames the view around them. show
 * projects each station to level-20 map pixels and stores the points in a new overlay. It picks
 * zoom and center from their bounding box and installs the overlay as the map's only overlay and
 * its gesture listener. On every redraw, onDraw converts each stored point to screen coordinates;
 * the gesture callbacks do nothing.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.minimap.map.MapGestureListener;
import com.autonavi.minimap.map.MapOverlay;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.vmap.TileMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <strong>功能：地图上的加油站</strong> <p/>
 * 每个加油站一个实心圆标记; show 让地图从应用的服务器取瓦片并显示这些加油站
 */
final class StationOverlay extends MapOverlay implements MapGestureListener {
	static final int COLOR = 0xFFE0301E;
	static final int RADIUS = 8;
	
	final List points = new ArrayList();
	final Paint paint = new Paint();
	
	StationOverlay() {
		paint.setColor(COLOR);
		paint.setAntiAlias(true);
	}
	
	/**
	 * 地图显示这些加油站(TRet_Gas_Query_List.Gas): 中心在它们中间, 级别为它们在地图所在区域的四分之三内放得下的最大级别(至多15)
	 */
	static void show(MapView mapView, List gasList) {
		StationOverlay overlay = new StationOverlay();
		// The bounding box of all stations, in level-20 pixels, drives both the zoom and the
		// center.
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = 0, maxY = 0;
		for (Iterator iter = gasList.iterator(); iter.hasNext();) {
			TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas) iter.next();
			Point point = TileMath.latLngToPixel(gas.f_latitude, gas.f_longitude);
			overlay.points.add(new MapPoint(point.x, point.y));
			minX = Math.min(minX, point.x);
			minY = Math.min(minY, point.y);
			maxX = Math.max(maxX, point.x);
			maxY = Math.max(maxY, point.y);
		}
		View area = (View) mapView.getParent();
		int zoom = 15;
		// At zoom z a level-20 distance is shifted right by 20 - z, so each step down halves the
		// box on screen. Example: a box 100000 wide in a parent 800 wide (room 600) gives 3125 at
		// 15, 1562 at 14, 781 at 13 and 390 at 12. Zoom stops at 12 if the height also fits, and
		// never goes below 4.
		while (zoom > 4 && (((maxX - minX) >> (20 - zoom)) > area.getWidth() * 3 / 4
				|| ((maxY - minY) >> (20 - zoom)) > area.getHeight() * 3 / 4)) {
			zoom--;
		}
		// Map tiles are fetched from the app's own server URL.
		mapView.serverUrl = AppGlobals.server.getServerURL();
		mapView.setListener(overlay);
		// Clearing first leaves this overlay as the only one, so a repeated show replaces earlier
		// markers.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(overlay);
		mapView.setZoomLevel(zoom);
		mapView.setCenter((minX + maxX) / 2, (minY + maxY) / 2);
		mapView.invalidate();
	}
	
	@Override
	public void onDraw(Canvas canvas, MapView mapView, boolean showShadow) {
		for (int i = 0; i < points.size(); i++) {
			// Converting on every draw keeps markers on their stations after the map is panned or
			// zoomed.
			Point screen = mapView.pixelToScreen((MapPoint) points.get(i), null);
			canvas.drawCircle(screen.x, screen.y, RADIUS, paint);
		}
	}
	
	@Override
	public boolean onTap(MotionEvent event) {
		return false;
	}
	
	@Override
	public void onTouchDown(MotionEvent event) {
	}
	
	@Override
	public void onTouch(MotionEvent event) {
	}
	
	@Override
	public void onMapChanged() {
	}
}
