package com.autonavi.minimap.map.bmap;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.autonavi.minimap.map.MapScreen;
import com.autonavi.minimap.map.tile.Tile;
import com.autonavi.minimap.map.tile.TileCache;
import com.autonavi.stubs.StandInServer;
import com.autonavi.stubs.TileEndpoints;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.autonavi.minimap.map.MapMessage;

/** The raster map with its server at the stand-in: tiles, gestures, traffic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BMapViewTest {
	MapScreen screen;
	BMapView view;

	@Before
	public void setUp() throws Exception {
		screen = new MapScreen();
		view = new BMapView(screen.activity, screen.attrs);
	}

	void pinch(float fromSpan, float toSpan) {
		// By default the pinch is centred on the view's middle row.
		pinch(view.viewHeight / 2, fromSpan, toSpan);
	}

	void pinch(float cy, float fromSpan, float toSpan) {
		float cx = view.viewWidth / 2;
		screen.touch(ACTION_DOWN, cx - fromSpan / 2, cy);
		// Pointer index 1 in the action's index bits marks the second finger as the one going down
		// or up.
		screen.touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), cx - fromSpan / 2, cy, cx + fromSpan / 2, cy);
		screen.touch(ACTION_MOVE, cx - toSpan / 2, cy, cx + toSpan / 2, cy);
		screen.touch(ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), cx - toSpan / 2, cy, cx + toSpan / 2, cy);
		screen.touch(ACTION_UP, cx - toSpan / 2, cy);
	}

	@Test
	public void doubleTapAndPinchZoomIn() throws Exception {
		screen.show(view, 12, 31.1, 121.3);
		screen.waitFor(() -> screen.drawn(screen::served));

		// taps on a map that has no listener
		view.setListener(null);
		screen.touch(ACTION_DOWN, 160, 200);
		screen.touch(ACTION_UP, 160, 200);
		screen.touch(ACTION_DOWN, 160, 200);
		screen.touch(ACTION_UP, 160, 200);
		// A double tap with no listener must still zoom in one level. The wait also requires the
		// animation to have ended and the level-13 tiles to be drawn.
		screen.waitFor(() -> view.zoomLevel == 13 && !view.renderThread.isRunning() && screen.drawn(screen::served));

		pinch(100, 150);
		screen.waitFor(() -> view.zoomLevel == 14 && !view.renderThread.isRunning() && screen.drawn(screen::served));
	}

	/** The pinch is shown as it goes, and ends on the power of two of whole levels, within 4 to 17. */
	@Test
	public void pinchFramesAndEnd() throws Exception {
		screen.show(view, 17, 31.2, 121.5);
		// With the render thread stopped, the queued messages stay in the queue for steps() to
		// read.
		view.renderThread.stopRendering();
		view.renderThread.join();
		// The view's zoom is not applied while the thread is stopped, so each pinch below starts
		// from the level last set.
		List queue = ((MapAnimator) view.renderThread).queue;

		pinch(100, 200);
		// 17 is the top level: the live frame shows the doubled span, but the pinch ends at scale
		// 1.0 on 17.
		assertEquals("9:2.0 7:1.0 8:17", steps(queue));
		view.setZoomLevel(4);
		pinch(100, 50);
		// 4 is the bottom level, so halving ends unscaled on 4.
		assertEquals("9:0.5 7:1.0 8:4", steps(queue));
		view.setZoomLevel(12);
		pinch(50, 200);
		assertEquals("9:4.0 7:8.0 8:15", steps(queue));
		pinch(200, 50);
		assertEquals("9:0.25 7:0.25 8:10", steps(queue));
		// of two fingers down in the edge band, the inner one lifts and the other moves on
		screen.touch(ACTION_DOWN, 5, 200);
		screen.touch(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), 5, 200, 150, 200);
		screen.touch(ACTION_POINTER_UP | (1 << ACTION_POINTER_INDEX_SHIFT), 5, 200, 150, 200);
		screen.touch(ACTION_MOVE, 30, 200);
		screen.touch(ACTION_UP, 30, 200);
		// Lifting the inner finger and moving the other must queue no scale steps.
		assertEquals("", steps(queue));
		// a pinch near the top of a view that is 72 px below the screen's top
		screen.top = 72;
		pinch(30, 100, 200);
		assertEquals("9:2.0 7:4.0 8:14", steps(queue));
	}

	/** The live scale frame, the last scale frame and the zoom of the queued steps; the queue is emptied. */
	static String steps(List queue) {
		String live = "", last = "", zoom = "";
		for (Object o : queue) {
			MapMessage m = (MapMessage) o;
			if (m.type == 9) {
				live = "9:" + m.payload;
			} else if (m.type == 7) {
				last = " 7:" + m.payload;
			} else if (m.type == 8) {
				zoom = " 8:" + m.payload;
			}
		}
		queue.clear();
		return live + last + zoom;
	}

	@Test
	public void trafficTilesCoverTheMapFromZoom10() throws Exception {
		// the server set in code once the view is built, as the app's maps get it
		view = new BMapView(screen.activity, Robolectric.buildAttributeSet().build());
		view.serverUrl = StandInServer.forApp().url();
		screen.show(view, 12, 31.3, 121.4);
		view.setTrafficEnabled(true);
		screen.waitFor(() -> screen.drawn((x, y) -> TileEndpoints.TRAFFIC));

		// Below zoom 10 no traffic is drawn over the base tiles.
		view.setZoomLevel(9);
		view.invalidate();
		screen.waitFor(() -> screen.drawn(screen::served));

		// the traffic tile cache frees the pictures of the tiles it drops
		Tile tile = new Tile();
		tile.set("0", Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_4444), 12, 0, true);
		TileCache cache = new TileCache();
		cache.put(null, tile);
		cache.clear();
		// Clearing the cache must free the tile's picture, not only drop the tile.
		assertNull(tile.getBitmap());
	}

	@Test
	public void leavingTheScreenStopsTheLoaderThreads() throws Exception {
		screen.show(view, 12, 31.2304, 121.4737);
		MapTileLayer tiles = (MapTileLayer) view.layers.get(0);
		// After destroy, the tile loader, the network loader and the render thread must all end
		// within the 15 s wait.
		screen.controller.pause().stop().destroy();
		screen.waitFor(() -> !tiles.tileLoader.isAlive() && !tiles.netLoader.isAlive() && !view.renderThread.isAlive());
	}
}
