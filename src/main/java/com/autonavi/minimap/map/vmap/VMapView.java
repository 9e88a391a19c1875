package com.autonavi.minimap.map.vmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;

import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapView;
import com.mapabc.minimap.map.vmap.NativeMapEngine;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import com.autonavi.minimap.map.layer.NetLoader;

/**
 * Vector map view, the twin of BMapView: it downloads the meshes of the 256-pixel tiles in view
 * from the map's server, has the native engine render each tile into a 256x256 RGB565 image and
 * draws those. centerX/centerY are level-20 units; at zoom z one screen pixel is 2^(20-z) units.
 */
public class VMapView extends MapView {

	/** mode is 0 while the map moves or scales and 2 once it has settled. */
	static final class RenderState {
		int mode = 2;
	}

	NativeMapEngine nativeEngine = new NativeMapEngine();

	/** The mesh keys asked for and not yet in. */
	NetLoader taskManager = new NetLoader(null);

	VMapDownloadThread downloadThread;
	VMapQueueThread queueThread;
	RenderState renderState = new RenderState();

	int downloadedBytes = 0;

	/** Bumped when the zoom level changes; a download task made for another version stops. */
	int currentVersion = 0;
	boolean levelChanged = false;
	boolean moving = false;

	/** The rendered tiles drawn last time, by key. */
	HashMap tiles = new HashMap();

	public VMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The edge of a mesh of this key length, in level-20 units. */
	static int computeMargin(int keyLength) {
		// Key length 20 gives 256 units and 18 gives 256 << 2 = 1024.
		return 256 << (20 - keyLength);
	}

	public final void zoomIn() {
		// Together with zoomOut, this keeps the zoom within 4 to 17.
		if (this.zoomLevel < 17) {
			this.setZoomLevel(this.zoomLevel + 1);
		}
	}

	public final void zoomOut() {
		if (this.zoomLevel > 4) {
			this.setZoomLevel(this.zoomLevel - 1);
		}
	}

	/**
	 * The keys of the tiles in view at the current zoom, nearest the centre first.
	 */
	final ArrayList visibleKeys() {
		// Centre in pixels at this zoom: at zoom 15, level-20 units are shifted right by 5.
		int cx = centerX >> (20 - zoomLevel);
		int cy = centerY >> (20 - zoomLevel);
		ArrayList centres = new ArrayList();
		// Rows of 256-pixel tiles covering half the view height on each side; >> 8 floors, even
		// below zero.
		for (int ty = (cy - (viewHeight >> 1)) >> 8; ty <= (cy + (viewHeight >> 1)) >> 8; ty++) {
			for (int tx = (cx - (viewWidth >> 1)) >> 8; tx <= (cx + (viewWidth >> 1)) >> 8; tx++) {
				// Keeps only tiles on the world grid of 2^zoom tiles a side; negative rows and
				// columns fail here.
				if (tx >= 0 && ty >= 0 && tx < (1 << zoomLevel) && ty < (1 << zoomLevel)) {
					// Tile centre in pixels, used for sorting; p.x >> 8 below gives back the
					// column, since +128 stays inside the tile.
					centres.add(new MapPoint(tx * 256 + 128, ty * 256 + 128));
				}
			}
		}
		// Nearest first, so missing keys are requested and queued from the centre outward.
		Collections.sort(centres, new DistanceComparator(this, cx, cy));
		ArrayList keys = new ArrayList();
		for (int i = 0; i < centres.size(); i++) {
			MapPoint p = (MapPoint) centres.get(i);
			keys.add(TileMath.tileToQuadKey(p.x >> 8, p.y >> 8, zoomLevel));
		}
		return keys;
	}

	/** Whether the tile of this key is in view. */
	final boolean acceptTile(String key) {
		// Builds the whole visible list again on every call.
		return visibleKeys().contains(key);
	}

	final boolean hasVisibleTiles(ArrayList keys) {
		ArrayList visible = visibleKeys();
		for (int i = 0; i < keys.size(); i++) {
			if (visible.contains(keys.get(i))) {
				return true;
			}
		}
		return false;
	}

	/** A tile is rendered only while it is in view and not rendered yet. */
	final boolean prepareItem(String key) {
		return acceptTile(key) && !nativeEngine.b(key);
	}

	final HttpURLConnection openConnection(String query) throws IOException {
		return (HttpURLConnection) new URL(serverUrl + "/vmap/mesh?" + query).openConnection();
	}

	final void onLoadFailed() {
		initDebugPaint();
	}

	/**
	 * Asks for the meshes of these keys that are not asked for yet, in one task that replaces the
	 * queued ones.
	 */
	private void requestMeshes(ArrayList keys) {
		// Queued tasks are dropped first, so only the request for the current view waits.
		downloadThread.clearTasks();
		VMapTask task = new VMapTask(this);
		// Tagged with the current version; after a zoom change bumps it, this task stops.
		task.expectedVersion = currentVersion;
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			// A key already asked for is skipped, so it is never requested twice while pending.
			if (!taskManager.isPending(key)) {
				taskManager.markRequested(key);
				task.meshKeys.add(key);
			}
		}
		downloadThread.addTask(task);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		boolean animating = renderThread.isRunning();
		if (animating) {
			// Scales about the view centre while the animator runs.
			canvas.scale(renderThread.getAnimationProgress(), renderThread.getAnimationProgress(),
					(viewWidth/2), (viewHeight/2));
		}
		// The version is bumped on the first draw after a level change, so every task made earlier
		// is stale.
		if (levelChanged) {
			levelChanged = false;
			currentVersion++;
		}
		// Rendered tiles are drawn; loaded meshes are queued for rendering; the rest are missing.
		ArrayList keys = visibleKeys();
		ArrayList missing = new ArrayList();
		boolean unasked = false;
		HashMap drawn = new HashMap();
		for (int i = 0; i < keys.size(); i++) {
			String key = (String) keys.get(i);
			Bitmap tile = (Bitmap) tiles.get(key);
			if (tile == null && nativeEngine.b(key)) {
				// 128 KiB = 256 × 256 × 2 bytes, exactly one RGB565 tile.
				ByteBuffer pixels = ByteBuffer.allocate(128 * 1024);
				nativeEngine.b(key, pixels.array());
				tile = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565);
				tile.copyPixelsFromBuffer(pixels);
			}
			if (tile != null) {
				drawn.put(key, tile);
				Point p = TileMath.quadKeyToPoint(key);
				Point at = new Point();
				// Tile origin in level-20 units: at zoom 18, column 3 gives 768 << 2 = 3072.
				convertToScreen((p.x * 256) << (20 - zoomLevel), (p.y * 256) << (20 - zoomLevel), at);
				canvas.drawBitmap(tile, at.x, at.y, null);
			} else if (nativeEngine.a(key)) {
				if (!queueThread.isQueued(key)) {
					VMapItem item = new VMapItem();
					item.key = key;
					queueThread.enqueue(item);
				}
			} else {
				missing.add(key);
				// A request is needed only when some missing key is not pending yet.
				unasked |= !taskManager.isPending(key);
			}
		}
		// Replaced, not merged: tiles now out of view drop out.
		tiles = drawn;
		// Requests are made only once the map has settled (mode 2); while it moves, misses just
		// wait.
		if (unasked && renderState.mode == 2) {
			requestMeshes(missing);
		}
		// Logo, scale bar, overlays and title are left out while animating and drawn again once it
		// stops.
		if (!animating) {
			drawLogo(canvas);
			drawScaleBar(canvas);
			drawOverlays(canvas);
			drawTitle(canvas);
		}
		canvas.restore();
	}

	@Override
	public final void releaseResources() {
		renderThread.stopRendering();
		// The threads end through their running flags, not by interruption.
		downloadThread.running = false;
		queueThread.running = false;
	}

	@Override
	public final boolean isReady() {
		return this.sized;
	}

	/**
	 * Starts the animator, the mesh download thread and the rendering thread, unless they run.
	 */
	@Override
	protected final void onSizeReady() {
		// Size can be reported more than once; this keeps a second set of threads from starting.
		if (downloadThread != null && downloadThread.running) {
			return;
		}
		renderThread = new VMapAnimator(this);
		renderThread.start();
		downloadThread = new VMapDownloadThread();
		downloadThread.mapView = this;
		downloadThread.start();
		queueThread = new VMapQueueThread(this);
		queueThread.start();
	}
}
