/*
 * Wraps a MapView and a Handler so that map changes are queued as messages rather than applied at
 * once. Center is sent with what 0 and the point in obj. Zoom uses what 1 and rotation what 2,
 * each with its value in arg1. The zoom and rotation senders return the view's values as read at
 * the moment of sending.
 */
package com.autonavi.minimap.map;

import android.os.Handler;
import android.os.Message;

public final class MapMessenger {
	
	private MapView      mapView;
	private Handler      handler = new MapMessageHandler(this);
	
	public MapMessenger(MapView mapView) {
		this.mapView = mapView;
	}
	
	/**
	 * This static accessor lets code that holds only the messenger reach its view.
	 */
	public static MapView getMapView(MapMessenger messenger) {
		return messenger.mapView;
	}
	
	/**
	 * Posts the zoom level to the handler and returns the current one.
	 * @param zoom
	 */
	public final int sendZoom(int zoom) {
		Message message = this.handler.obtainMessage(1);
		message.arg1 = zoom;
		this.handler.sendMessage(message);
		// The level is read right after queuing, so it is the value from before the message is
		// handled.
		return this.mapView.getZoomLevel();
	}
	
	public final void sendCenter(MapPoint center) {
		Message message = this.handler.obtainMessage(0);
		message.obj = center;
		this.handler.sendMessage(message);
	}
	
	public final int sendRotation(int rotation) {
		Message message = this.handler.obtainMessage(2);
		message.arg1 = rotation;
		this.handler.sendMessage(message);
		// Like sendZoom, this returns the rotation from before the queued message is handled.
		return this.mapView.rotation;
	}
}
