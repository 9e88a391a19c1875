package com.autonavi.minimap.map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.minimap.map.bmap.TileUtils;
import com.autonavi.minimap.map.vmap.TileMath;
import com.autonavi.stubs.StandInServer;
import com.autonavi.stubs.TileEndpoints;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A map view on an activity's screen, with its server attribute at the stand-in server; frames
 * are drawn when the view asks for one (Robolectric draws none itself), touches come 50 ms apart.
 */
public class MapScreen implements MapGestureListener {
	/**
	 * setup() runs create, start and resume, so the activity has a window to show the view in.
	 */
	public final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
	public final Activity activity = controller.get();
	public final AttributeSet attrs;
	public MapView view;
	public Bitmap frame;
	public long time = SystemClock.uptimeMillis();
	/** How far the view is below the screen's top (under bars): touches keep view coordinates. */
	public float top;

	public MapScreen() throws IOException {
		attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.server, StandInServer.forApp().url()).build();
	}

	/** Shows the view at the place and zoom, and asks for its first frame. */
	public void show(MapView view, int zoom, double lat, double lng) {
		view.setListener(this);
		Point p = TileMath.latLngToPixel(lat, lng);
		view.setZoomLevel(zoom);
		view.setCenter(p.x, p.y);
		activity.setContentView(view);
		watch(view);
	}

	/** Draws the frames of a view shown on a screen (after its layout), from its first one. */
	public void watch(MapView view) {
		this.view = view;
		// This runs the layout that setContentView posted. Before it, the view's size is 0, and
		// createBitmap would throw.
		ShadowLooper.idleMainLooper();
		frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Marks the view as invalidated, so the next frame() draws the first frame.
		view.invalidate();
	}

	/** The colour the stand-in gives the base tile under a screen point of a BMapView. */
	public int served(int x, int y) {
		MapPoint p = view.screenToPixel(x, y);
		// Pixel coordinates are at zoom 20. Shifting by 20 - zoom gives pixels at the view's zoom,
		// and >> 7 divides by 128 to give the tile. For example, at zoom 12 the shift is 8.
		int shift = 20 - view.zoomLevel;
		return TileEndpoints.colour(TileUtils.pointToQuadKey((p.x >> shift) >> 7, (p.y >> shift) >> 7, view.zoomLevel));
	}

	public void frame() {
		ShadowLooper.idleMainLooper();
		// The flag is cleared before drawing, so an invalidate made during the draw asks for
		// another frame.
		if (shadowOf(view).wasInvalidated()) {
			shadowOf(view).clearWasInvalidated();
			// Erasing keeps pixels of the previous frame from passing as drawn.
			frame.eraseColor(0);
			view.draw(new Canvas(frame));
		}
	}

	/** Draws frames until the condition holds, for 15 s at most. */
	public void waitFor(BooleanSupplier done) throws InterruptedException {
		// 300 × 50 ms gives 15 s. The assert after the loop makes a timeout fail the test instead
		// of returning quietly.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			frame();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Whether the drawn colour at each point of a 5 x 5 grid over the view is the one expected there. */
	public boolean drawn(IntBinaryOperator expected) {
		for (int x = 1; x < 10; x += 2) {
			for (int y = 1; y < 10; y += 2) {
				// The points sit at 10 %, 30 %, … 90 % of each side. For example, a width of 320
				// gives x = 32, 96, 160, 224 and 288.
				int px = x * view.viewWidth / 10;
				int py = y * view.viewHeight / 10;
				// Alpha is masked off, because the expected colours are RGB only.
				if ((frame.getPixel(px, py) & 0xFFFFFF) != expected.applyAsInt(px, py)) {
					return false;
				}
			}
		}
		return true;
	}

	/** One touch event with the pointers at x0, y0, x1, y1 ... */
	public void touch(int action, float... xy) {
		// A fixed 50 ms between events lets timing-based gestures such as the double tap see the
		// same interval on every run.
		time += 50;
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			// The event is built at the screen position and then shifted back by -top. getX/getY
			// then hold view coordinates, while the raw coordinates keep the screen position.
			coords[i].y = xy[2 * i + 1] + top;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent e = MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
		e.offsetLocation(0, -top);
		view.dispatchTouchEvent(e);
		// The event is returned to the pool, so the view must not hold on to it after dispatch.
		e.recycle();
	}

	public boolean onTap(MotionEvent event) {
		return false;
	}

	public void onTouchDown(MotionEvent event) {
	}

	public void onTouch(MotionEvent event) {
	}

	public void onMapChanged() {
	}
}
