package com.autonavi.minimap.map;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's overlays (MapOverlay), drawn in list order over the map; the visible ones only.
 */
final class OverlayManager {

	private List overlays = new ArrayList();
	private MapProvider provider;

	final void setProvider(MapProvider provider) {
		this.provider = provider;
	}

	final void draw(Canvas canvas, MapView mapView) {
		// Index order: later overlays paint over earlier ones.
		for (int i = 0; i < overlays.size(); i++) {
			MapOverlay overlay = (MapOverlay) overlays.get(i);
			if (overlay.visible) {
				overlay.drawLayer(canvas, mapView, false);
			}
		}
	}

	final void onKeyDown() {
	}

	final void onKeyUp() {
	}

	/** Overlays take no taps. */
	final boolean onSingleTapUp() {
		return false;
	}

	final void onTouch() {
	}

	final List getOverlays() {
		// The live list, not a copy; whatever is added here is drawn on the next draw.
		return overlays;
	}
}
