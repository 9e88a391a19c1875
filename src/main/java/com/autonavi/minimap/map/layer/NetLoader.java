package com.autonavi.minimap.map.layer;

import java.util.HashSet;

/**
 * The keys of the tiles that have been asked for and have not come in yet, and the thread that
 * asks for a layer's missing tiles: a draw only counts what it misses (pendingCount) and marks
 * the time (startLoading); once the map has been still for a moment this thread has the layer
 * request the visible tiles.
 */
public final class NetLoader extends Thread {

	/** How long the map must have been still before the missing tiles are asked for. */
	static final int QUIET_MILLIS = 200;

	MapLayer layer;

	/**
	 * Raw set of tile key strings; every access here goes through a synchronized method.
	 */
	HashSet keys = new HashSet();

	/**
	 * Written by the layer's draw; this thread only reads it and never resets it.
	 */
	public int pendingCount = 0;

	public boolean running = true;

	long lastChange = 0;

	public NetLoader(MapLayer layer) {
		this.layer = layer;
	}

	public final synchronized void markRequested(String key) {
		keys.add(key);
	}

	public final synchronized boolean isPending(String key) {
		return keys.contains(key);
	}

	public final synchronized void cancelUrl(String key) {
		keys.remove(key);
	}

	public final synchronized void clearPending() {
		keys.clear();
	}

	public final void startLoading() {
		lastChange = System.currentTimeMillis();
	}

	@Override
	public final void run() {
		while (running) {
			// The layer is called without this loader's lock: updateTiles holds the layer's lock and
			// asks isPending from the UI thread.
			if (pendingCount > 0 && System.currentTimeMillis() - lastChange > QUIET_MILLIS
					&& !layer.mapView.renderThread.isRunning()) {
				layer.updateTiles(layer.getVisibleTiles(), true);
			}
			try {
				// Polls every 100 ms, so the request comes roughly 200 to 300 ms after the map
				// stops.
				sleep(100);
			} catch (Exception e) {}
		}
	}
}
