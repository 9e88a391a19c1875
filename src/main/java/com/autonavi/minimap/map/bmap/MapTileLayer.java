/*
 * Draws the tiled base map and keeps its tiles loaded. onDraw lists the tiles covering the view
 * from the center outward. updateTiles swaps in tiles held by the shared TileCache and counts the
 * ones still needed, and loadTiles hands a batch of quadkeys to the TileLoader thread as a single
 * TileDownloadThread. onCreate chooses where tiles are stored and starts the TileLoader and
 * NetLoader threads, onPause stops both, and onDestroy fills each uncached visible tile by
 * enlarging a quarter of its cached parent. Tile keys are quadkeys whose length is the zoom level
 * plus one, and the coordinate math here uses 128-pixel tiles.
 */
package com.autonavi.minimap.map.bmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.autonavi.minimap.map.MapConfig;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.layer.MapLayer;
import com.autonavi.minimap.util.BitmapLoader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import com.autonavi.minimap.map.layer.NetLoader;

/**
 * Tiled basemap.
 *
 */
public final class MapTileLayer extends MapLayer {

	/** Blank tile used as placeholder background */
	Bitmap placeholderTile = null;

	static int loadCount = 0;

	static int errorCount = 0;

	/** Cache loaded tiles */
	TileCache tileCache;

	int downloadedBytes = 0;

	/** Tile loading job queue */
	TileLoader tileLoader = null;

	/** Network loader thread */
	NetLoader netLoader = null;

	public MapTileLayer(MapView mapView) {
		super(mapView);

		zOrder = 0;
	}

	/**
	 * Create a tile loading task and schedule it for execution.
	 *
	 * @param tiles the tiles to download
	 */
	private void loadTiles(ArrayList tiles) {
		// An empty batch returns before cancelAll runs, so tasks already queued are kept.
		if (tiles.size() == 0) {
			return;
		}

		TileDownloadThread thread = new TileDownloadThread(this);
		// The task is stamped with the zoom level that is current when the batch is built.
		thread.zoom = mapView.zoomLevel;

		// Remove previous downloading tasks and unhandled tiles
		tileLoader.cancelAll();

		for (int i = 0; i < tiles.size(); i++) {
			TileBitmap tileBitmap = (TileBitmap) tiles.get(i);

			// Each key is marked with the net loader before it joins the task; updateTiles skips
			// any key that netLoader.isPending reports.
			netLoader.markRequested(tileBitmap.tileKey);
			thread.addUrl(tileBitmap.tileKey);
		}

		// addTask puts the new task at the head of the loader queue.
		tileLoader.addTask(thread);
	}

	/**
	 * Open an HttpUrlConnection based on the current connection
	 *
	 * @param tileUrl the tile URL to request
	 * @return the opened HttpUrlConnection
	 */
	public final HttpURLConnection openTileConnection(String tileUrl) {
		// The proxy depends on the active network: Wi-Fi connects directly, and other networks use
		// the platform default proxy when one is set.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mNetworkInfo = mConnectivityManager
				.getActiveNetworkInfo();

		Proxy proxy = null;

		// With no active network the proxy stays null and the connection is direct.
		if (mNetworkInfo != null) {
			if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// No proxy on Wi-Fi
				android.net.Proxy.getHost(activity);
				// The Wi-Fi proxy host and port are read but discarded, so proxy stays null on
				// Wi-Fi.
				android.net.Proxy.getPort(activity);
			} else {
				String proxyHost = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();

				if (proxyHost != null) {
					// Create the java.net.Proxy
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
				}
			}
		}

		HttpURLConnection conn = null;

		try {
			URL url;

			// tileUrl is the query string after BMM?; for example, with viewWidth 480 the request
			// goes to serverUrl + /bmserver3/BMM? + tileUrl, and at 320 or less it goes to
			// /bmserver2/.
			String tileUrl1 = mapView.serverUrl + "/bmserver2/BMM?" + tileUrl;
			String tileUrl2 = mapView.serverUrl + "/bmserver3/BMM?" + tileUrl;

			// Views wider than 320 use the bmserver3 endpoint
			if (mapView.viewWidth > 320) {
				tileUrl1 = tileUrl2;
			}

			url = new URL(tileUrl1);

			if (proxy != null) {
				conn = (HttpURLConnection) url.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
		} catch (MalformedURLException e1) {
			// On a bad URL or an I/O failure initDebugPaint runs and null is returned, so callers
			// must handle a null connection.
			mapView.initDebugPaint();
		} catch (IOException e1) {
			mapView.initDebugPaint();
		}

		return conn;
	}

	@Override
	public final void onCreate() {
		// onCreate may run again, so the old placeholder bitmap is recycled before it is replaced.
		if (placeholderTile != null) {
			placeholderTile.recycle();
			placeholderTile = null;
		}

		// Load placeholder tile
		placeholderTile = BitmapLoader
				.load(activity, "map_nomap.png");

		// The cache is the process-wide singleton, so its tiles are shared with any other layer
		// instance.
		tileCache = TileCache.getInstance();

		File mapStore = null;

		// Evaluate storage state
		String externalStorageState = Environment.getExternalStorageState();

		// Without mounted external storage, tiles go to a base folder in the app cache with
		// storage mode 0; otherwise they go to autonavi/mini_bmap on external storage with mode 1.
		if (!externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			// Use the app's cache directory
			File baseDir = activity.getCacheDir();
			mapStore = new File(baseDir, "base");

			if (!mapStore.exists()) {
				mapStore.mkdir();
			}

			tileCache.fileStore.storageMode = 0;
		} else {
			// Use the SD card
			File sdcard = Environment
					.getExternalStorageDirectory();
			File mapRoot = new File(sdcard, "autonavi");

			if (!mapRoot.exists()) {
				mapRoot.mkdir();
			}

			mapStore = new File(mapRoot, "mini_bmap");

			if (!mapStore.exists()) {
				mapStore.mkdir();
			}

			tileCache.fileStore.storageMode = 1;
		}

		tileCache.fileStore.init(tileCache, mapStore);

		// Start the loader threads
		tileLoader = new TileLoader();
		// layer must be set because cancelAll, called from loadTiles, reaches netLoader through
		// it; the threads start only after the cache and its file store are configured.
		tileLoader.layer = this;
		tileLoader.start();

		netLoader = new NetLoader(this);
		netLoader.start();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Center and zoom are read once, so every tile in this frame uses the same values.
		int mapCenterX = mapView.centerX;
		int mapCenterY = mapView.centerY;

		StringBuffer sb = new StringBuffer();

		int zoomLevel = mapView.zoomLevel;

		ArrayList visibleTiles = getVisibleTiles();

		// Called with false: cached tiles replace entries in visibleTiles and the pending count
		// grows, but no download batch starts here.
		updateTiles(visibleTiles, false);

		for (int i = 0; i < visibleTiles.size(); i++) {
			TileBitmap bitmap = (TileBitmap) visibleTiles.get(i);

			if (bitmap != null) {
				// Each tile is drawn with the placeholder bitmap and with this frame's center and
				// zoom.
				bitmap.draw(canvas, this.mapView, placeholderTile, mapCenterX,
						mapCenterY, zoomLevel);
			}
		}

		if (MapConfig.enabled) {
			paint.setColor(Color.RED);

			canvas.drawText(sb.toString(), 10, 50, paint);
		}
	}
	
	/**
	 * Replaces each entry of visibleTiles with its cached tile when one exists. It then collects
	 * the tiles that still need loading: uncached keys the net loader does not report pending,
	 * and, while no animation runs, cached tiles that report isReady and are not pending.
	 */
	public final synchronized void updateTiles(ArrayList visibleTiles,
			boolean forceResetCount) {
		ArrayList pendingTiles = new ArrayList();

		TileBitmap tile;

		for (int i = 0; i < visibleTiles.size(); i++) {
			TileBitmap tileBitmap = (TileBitmap) visibleTiles
					.get(i);

			tile = tileCache.getTile(tileBitmap.tileKey);

			if (tile != null) {
				visibleTiles.set(i, tile);
				// While the render thread reports an animation, cached tiles are neither touched
				// nor requeued, so cache recency and downloads stay unchanged during it.
				if (!mapView.renderThread.isRunning()) {
					// A forced pass does not refresh recency.
					if (!forceResetCount) {
						tileCache.touchTile(tile.tileKey);
					}

					if (tile.isReady() && !netLoader.isPending(tileBitmap.tileKey)) {
						pendingTiles.add(tileBitmap);
					}
				}
			} else if (!netLoader.isPending(tileBitmap.tileKey)) {
				pendingTiles.add(tileBitmap);
			}
		}

		// A forced pass resets the net loader count and starts a download batch; otherwise only
		// the count grows, so 3 uncached keys add 3 to pendingCount.
		if (pendingTiles.size() > 0) {
			if (forceResetCount) {
				netLoader.pendingCount = 0;
				netLoader.startLoading();

				loadTiles(pendingTiles);
			} else {
				netLoader.pendingCount += pendingTiles.size();
				netLoader.startLoading();
			}
		} else {
			// When nothing needs loading, the count is reset to zero.
			netLoader.pendingCount = 0;
		}
	}

	/**
	 * Whether the tile is inside the viewport
	 *
	 * @param tile the tile to check
	 * @return true if inside the view, otherwise false
	 */
	public final boolean isTileVisible(TileBitmap tile) {

		// Only keys of the current zoom level can be visible; a key of any other length returns
		// false.
		if (tile.tileKey.length() == (mapView.zoomLevel + 1)) {
			Point topLeft = new Point();
			Point bottomRight = new Point();

			// Viewport corners in pixels around the map's tile position, with y growing upward so
			// the top has the larger y; getTileX 1000 and viewWidth 320 give x from 840 to 1160,
			// which is tile columns 6 to 9.
			topLeft.set(mapView.getTileX() - (mapView.viewWidth >> 1), mapView
					.getTileY()
					+ (mapView.viewHeight >> 1));
			bottomRight.set(mapView.getTileX() + (mapView.viewWidth >> 1),
					mapView.getTileY() - (mapView.viewHeight >> 1));

			Point topLeftPoint = TileUtils.tileToPoint(topLeft.x,
					topLeft.y);
			Point bottomRightPoint = TileUtils.tileToPoint(
					bottomRight.x, bottomRight.y);

			Point tileCoordinates = TileUtils
					.quadKeyToPoint(tile.tileKey);

			// The bounds are inclusive on all four sides.
			return ((tileCoordinates.x >= topLeftPoint.x)
					&& (tileCoordinates.x <= bottomRightPoint.x)
					&& (tileCoordinates.y <= topLeftPoint.y) && (tileCoordinates.y >= bottomRightPoint.y));
		} else {
			return false;
		}
	}

	/**
	 * Whether any of the given tile keys lies inside the viewport
	 */
	public final boolean hasVisibleTile(Vector storedtiles) {
		// Uses the same viewport tile range as isTileVisible but does not check key length, so
		// keys of any zoom level are compared against it.
		Point topLeft = new Point();
		Point bottomRight = new Point();

		Hashtable visibletile = new Hashtable();

		topLeft.set(mapView.getTileX() - (mapView.viewWidth >> 1), mapView
				.getTileY()
				+ (mapView.viewHeight >> 1));
		bottomRight.set(mapView.getTileX() + (mapView.viewWidth >> 1), mapView
				.getTileY()
				- (mapView.viewHeight >> 1));

		Point topLeftPoint = TileUtils.tileToPoint(topLeft.x,
				topLeft.y);
		Point bottomRightPoint = TileUtils.tileToPoint(
				bottomRight.x, bottomRight.y);

		// Returns on the first key inside the range; an empty vector yields false.
		for (int i = 0; i < storedtiles.size(); i++) {

			String v = (String) storedtiles.get(i);
			Point sTileCoordinates = TileUtils.quadKeyToPoint(v);
			if ((sTileCoordinates.x >= topLeftPoint.x)
					&& (sTileCoordinates.x <= bottomRightPoint.x)
					&& (sTileCoordinates.y <= topLeftPoint.y)
					&& (sTileCoordinates.y >= bottomRightPoint.y)) {
				return true;
			}

		}

		return false;

	}

	@Override
	public final void onPause() {
		// Clearing the flags lets each loader thread leave its loop; the threads are not joined
		// here.
		if (tileLoader != null) {
			tileLoader.running = false;
		}

		if (netLoader != null) {
			netLoader.running = false;
		}
	}

	/**
	 * Collect the tiles covering the view, ordered outward from the center
	 *
	 * @return the visible tiles
	 */
	public final synchronized ArrayList getVisibleTiles() {
		Point topLeft = new Point();
		Point bottomRight = new Point();
		Point center = new Point();

		ArrayList visibleTiles = new ArrayList(30);

		topLeft.set(mapView.getTileX() - (mapView.viewWidth >> 1), mapView
				.getTileY()
				+ (mapView.viewHeight >> 1));
		bottomRight.set(mapView.getTileX() + (mapView.viewWidth >> 1), mapView
				.getTileY()
				- (mapView.viewHeight >> 1));

		Point topLeftPoint = TileUtils.tileToPoint(topLeft.x,
				topLeft.y);
		Point bottomRightPoint = TileUtils.tileToPoint(
				bottomRight.x, bottomRight.y);

		Point currentPoint;

		currentPoint = new Point();

		// Span of the visible range in tiles, minus one; a view covering columns 6 to 9 gives 3.
		currentPoint.x = bottomRightPoint.x - topLeftPoint.x;
		currentPoint.y = topLeftPoint.y - bottomRightPoint.y;

		// Middle index of the span, rounded down.
		center.x = currentPoint.x >> 1;
		center.y = currentPoint.y >> 1;

		// Goes one ring past the half span so that odd spans reach their far edge: a span of 3
		// puts the center at 1, and ring 2 reaches offset +2 for index 3.
		int i_max = Math.max(center.x + 1, center.y + 1);

		// Offsets run 0, -1, 1, -2, 2, ... within each ring
		for (int i = 0; i <= i_max; i++) {
			for (int x = 0; x <= i && x >= -i; x = x > 0 ? (-x) - 1 : (x < 0 ? -x : -1)) {
				for (int y = 0; y <= i && y >= -i; y = y > 0 ? (-y) - 1 : (y < 0 ? -y : -1)) {
					// Only cells on the border of ring i are added, so each tile appears once and
					// nearer tiles come first; a 3×3 view yields the center, then its 8
					// neighbours.
					if (x == i || x == -i || y == i || y == -i) {
						int xi = center.x + x;
						int yi = center.y + y;

						// Ring cells outside the visible range are skipped.
						if (xi >= 0 && xi <= currentPoint.x && yi >= 0
								&& yi <= currentPoint.y) {
							TileBitmap tile = new TileBitmap();

							// Rows count down from the top edge because tile y grows upward;
							// getZoomLevel fixes the key length at the zoom level plus one.
							tile.tileKey = TileUtils
									.pointToQuadKey(xi
											+ topLeftPoint.x,
											topLeftPoint.y - yi, mapView
													.getZoomLevel());

							visibleTiles.add(tile);
						}
					}
				}
			}
		}

		return visibleTiles;
	}

	public final void refresh() {
		mapView.postInvalidate();
	}

	/**
	 * If a parent tile exists in cache, scale and clip it as the current tile
	 */
	@Override
	public final void onDestroy() {
		// Goes over every visible tile, keeping the cached ones and building a substitute for each
		// missing one from its parent.
		ArrayList visibleTiles = getVisibleTiles();
		ArrayList tileList = new ArrayList(30);

		for (int i = 0; i < visibleTiles.size(); i++) {
			TileBitmap tileBitmap = (TileBitmap) visibleTiles.get(i);
			TileBitmap cached = tileCache.getTile(tileBitmap.tileKey);

			if (cached != null) {
				tileList.add(cached);
			} else {
				// Dropping the last quadkey digit gives the parent tile one level up.
				String parentTileKey = tileBitmap.tileKey.substring(0,
						tileBitmap.tileKey.length() - 1);
				TileBitmap parentTile = tileCache.getTile(parentTileKey);

				if (parentTile != null && parentTile.getBitmap() != null) {
					tileCache.touchTile(parentTileKey);

					Bitmap tileBitmapBuffer = Bitmap.createBitmap(128, 128,
							Bitmap.Config.ARGB_8888);
					Canvas tempCanvas = new Canvas(tileBitmapBuffer);

					int originX = 0, originY = 0;
					// The last digit picks the quadrant of the parent: 0 top left, 1 top right, 2
					// bottom left, anything else bottom right, as offsets of 0 or 128 in the
					// parent scaled to double size.
					char quadChar = tileBitmap.tileKey.charAt(tileBitmap.tileKey
							.length() - 1);

					if (quadChar == '0') {
						originX = 0;
						originY = 0;
					} else if (quadChar == '1') {
						originX = 128;
						originY = 0;
					} else if (quadChar == '2') {
						originX = 0;
						originY = 128;
					} else {
						originX = 128;
						originY = 128;
					}

					// Doubles the parent, then shifts the chosen quadrant to the origin; for digit
					// 3, parent pixel (64, 64) scales to (128, 128) and lands at (0, 0).
					Matrix tileMatrix = new Matrix();
					tileMatrix.postScale(2, 2);
					tileMatrix.postTranslate(-originX, -originY);

					// Filtering is on only for this enlargement and is switched off again because
					// paint is shared with other drawing.
					paint.setFilterBitmap(true);
					tempCanvas.drawBitmap(parentTile.getBitmap(), tileMatrix,
							paint);
					paint.setFilterBitmap(false);

					TileBitmap scaledTile = new TileBitmap();
					// The new tile takes the parent's width and height and passes true as the last
					// flag, where tiles read from file pass false.
					scaledTile.set(tileBitmap.tileKey, tileBitmapBuffer,
							parentTile.tileWidth, parentTile.tileHeight, true);

					tileList.add(scaledTile);
				}
			}
		}

		// Stores both kinds of tile; storing a tile that is already cached as the same object
		// changes nothing, and touchTile then moves it to the newest end.
		for (int i = 0; i < tileList.size(); i++) {
			tileCache.storeTile(this, (TileBitmap) tileList.get(i));
			tileCache.touchTile(((TileBitmap) tileList.get(i)).tileKey);
		}
	}
}
