package com.autonavi.minimap.map;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the messenger's commands on the UI thread: what 0 sets the centre (a MapPoint), 1 the
 * zoom (arg1), 2 the rotation (arg1); then the map is redrawn.
 */
public final class MapMessageHandler extends Handler {

	MapMessenger messenger;

	public MapMessageHandler(MapMessenger messenger) {
		this.messenger = messenger;
	}

	@Override
	public final void handleMessage(Message msg) {
		MapView mapView = MapMessenger.getMapView(messenger);
		switch (msg.what) {
		case 0:
			// Assumes what 0 always carries a MapPoint in obj; anything else makes the cast throw.
			MapPoint center = (MapPoint) msg.obj;
			mapView.setCenter(center.x, center.y);
			break;
		case 1:
			mapView.setZoomLevel(msg.arg1);
			break;
		case 2:
			mapView.setRotation(msg.arg1);
			break;
		}
		// Runs after every message, unknown what values included, so each message causes a redraw.
		mapView.invalidate();
	}
}
