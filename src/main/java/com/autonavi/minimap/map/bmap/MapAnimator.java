/*
 * Runs a map animation thread that drains a queue of typed MapMessage entries, one entry per
 * frame. renderTile, pause and resumeRendering append messages through the same queue as any other
 * handleMessage caller. Types 1 and 10 recenter the map; types 2, 3, 7 and 9 set an animation
 * scale; types 4, 5 and 8 commit a zoom change and reset the scale to 1; type 6 resets the type 10
 * delay. run() takes the head message, peeks at the type behind it to choose the frame delay,
 * applies the message to mapView and sleeps. The animating flag and scale are read back through
 * isRunning and getAnimationProgress, and stopRendering ends the loop.
 */
package com.autonavi.minimap.map.bmap;

import android.graphics.Point;

import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapRenderThread;

import java.util.Vector;

import com.autonavi.minimap.map.MapMessage;

/**
 * Animation manager
 *
 */
public final class MapAnimator extends MapRenderThread {
	
	/**
	 * Per-frame scale factors that pause() queues as type 2, rising to 2.0, after which a type 4
	 * message commits the zoom-in.
	 */
	static float[] zoomInSteps = { 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.92f, 1.97f, 2.0f };

	/**
	 * Per-frame scale factors queued as type 3 by resumeRendering(), ending at 0.5, the full zoom-out
	 * target.
	 */
	static float[] zoomOutSteps = { 0.84f, 0.74f, 0.64f, 0.57f, 0.53f, 0.5f };

	/**
	 * Weights for the ten move frames of renderTile; they sum to 10, so the cumulative steps cover
	 * the whole distance, with large steps first and small ones at the end.
	 */
	static float[] flingSteps = { 1.8f, 1.8f, 1.6f, 1.4f, 1.2f, 0.8f, 0.6f, 0.4f, 0.2f, 0.2f };

	/**
	 * Volatile because stopRendering runs on another thread while run() polls this flag.
	 */
	volatile boolean running = true;

	/**
	 * MapMessage entries in arrival order; handleMessage and the zoom methods append, and run()
	 * consumes index 0.
	 */
	Vector queue = new Vector();

	/**
	 * True while a scale frame of type 2, 3, 7 or 9 is showing; the commit types 4, 5 and 8 clear
	 * it.
	 */
	private boolean animating = false;
	/**
	 * Current animation scale, set back to 1 by every zoom commit.
	 */
	private float scale = 1;
	/**
	 * Sleep time for type 10 frames; it grows by 3 ms per frame and type 6 resets it to 20.
	 */
	private int frameDelay = 20;
	BMapView mapView;

	public MapAnimator(BMapView mapView) {
		super();

		this.mapView = mapView;
	}

	@Override
	public final synchronized void renderTile(int dx, int dy, int speedX, int speedY) {
		// Queue move steps going from (speedX, speedY) towards (dx, dy)
		int frameCount = flingSteps.length;
		// One tenth of the distance from the start point (speedX, speedY) to the target; for
		// example, speedX 100 and dx 0 give 10, so x steps by about 18, 18, 16, 14, 12, 8, 6, 4,
		// 2, 2 and runs 82, 64, 48 and so on down to 0.
		float startX = (float) (speedX - dx) / frameCount;
		float startY = (float) (speedY - dy) / frameCount;
		int stepX = 0;
		int stepY = 0;

		for (int i = 0; i < (frameCount); i++) {
			Point frame = new Point();
			stepX += (int) (flingSteps[i] * startX);
			stepY += (int) (flingSteps[i] * startY);
			frame.x = speedX - stepX;
			frame.y = speedY - stepY;

			handleMessage(1, frame);
		}

		// Truncation in the int casts can leave the last frame short of the target, so the exact
		// endpoint is queued as well; if the last frame already equals it, handleMessage drops it.
		Point endpoint = new Point();

		endpoint.x = dx;
		endpoint.y = dy;

		handleMessage(1, endpoint);
	}

	@Override
	public final synchronized void handleMessage(int messageType, Object parameter) {
		// A move frame is dropped when the last queued move (type 1 or 10) holds the same point,
		// so a repeated position costs no frame; all other types are appended.
		if (messageType == 1) {
			synchronized (queue) {
				if (queue.size() > 0) {
					MapMessage last = (MapMessage) queue
							.get(queue.size() - 1);
					if (last.type == 1
							|| last.type == 10) {
						Point next = (Point) parameter;
						Point prev = (Point) last.payload;

						if (next.x == prev.x && next.y == prev.y)
							return;
					}
				}
			}
		}

		MapMessage message = new MapMessage();
		message.type = messageType;
		message.payload = parameter;

		queue.add(message);
	}

	@Override
	public final synchronized boolean isRunning() {
		return animating;
	}

	@Override
	public final synchronized float getAnimationProgress() {
		return scale;
	}

	@Override
	public final synchronized void pause() {
		// Queues the zoom-in scale frames and then the type 4 commit; the synchronized method
		// keeps this run from interleaving with the other synchronized producers.
		for (int i = 0; i < zoomInSteps.length; i++) {
			MapMessage message = new MapMessage();
			message.type = 2;
			message.payload = new Float(zoomInSteps[i]);

			queue.add(message);
		}
		MapMessage message = new MapMessage();
		message.type = 4;

		queue.add(message);
	}

	@Override
	public final synchronized void resumeRendering() {
		// Same pattern for zooming out: six type 3 scale frames, then the type 5 commit.
		for (int i = 0; i < zoomOutSteps.length; i++) {
			MapMessage message = new MapMessage();
			message.type = 3;
			message.payload = new Float(zoomOutSteps[i]);

			queue.add(message);
		}
		MapMessage message = new MapMessage();
		message.type = 5;

		queue.add(message);
	}

	@Override
	public final void stopRendering() {
		// run() sees the cleared flag at its next loop check, after any sleep in progress.
		running = false;
	}

	@Override
	public final void run() {
		while (running) {
			if (queue.size() > 0) {
				// The head is read before locking; only the removal and the peek at the following
				// type happen under the queue lock.
				MapMessage message = (MapMessage) queue.elementAt(0);

				int nextType = -1;

				synchronized (queue) {
					queue.remove(message);
					if (queue.size() > 0) {
						// nextType stays -1 when this was the last message.
						nextType = ((MapMessage) queue.elementAt(0)).type;
					}
				}

				// A type with no case falls out of the switch, and the loop continues without
				// sleeping.
				switch (message.type) {
				case 1:
					Point framePoint = (Point) message.payload;

					mapView.getMessenger().sendCenter(
							new MapPoint(
									framePoint.x, framePoint.y));

					mapView.postInvalidate();

					try {
						sleep(20);
					} catch (Exception e) {
						e.printStackTrace();
					}

					continue;
				case 2:
					Float scaleTo = (Float) message.payload;
					animating = true;
					scale = scaleTo;
					mapView.postInvalidate();
					// The last zoom-in frame before the type 4 commit waits only 10 ms; other
					// frames wait 30 ms.
					if(nextType == 4){
						try {
							sleep(10);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						try {
							sleep(30);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					continue;
				case 3:
					Float scaleTo3 = (Float) message.payload;
					animating = true;
					scale = scaleTo3;
					mapView.postInvalidate();
					
					try {
						sleep(30);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					continue;
				case 4:
					// The scale is reset before zoomIn so the view never draws the new zoom
					// level at the old animation scale.
					scale = 1.0f;
					
					mapView.needsRedraw = true;
					
					animating = false;

					mapView.zoomIn();

					mapView.postInvalidate();
					
					try {
						sleep(20);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				case 5:
					animating = false;
					scale = 1.0f;

					mapView.zoomOut();
					mapView.postInvalidate();
					try {
						sleep(20);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				case 6:
					// Resets the delay for repeated moves without sleeping, so the next run of
					// type 10 frames starts at 20 ms again.
					frameDelay = 20;
					mapView.postInvalidate();
					continue;
				case 7:
					Float scaleTo2 = (Float) message.payload;
					animating = true;
					scale = scaleTo2;
					mapView.postInvalidate();
					// Consecutive type 7 frames are 50 ms apart; a type 7 frame followed by any
					// other type waits 30 ms.
					if(nextType == 7){
						try {
							sleep(50);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						try {
							sleep(30);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					continue;
				case 8:
					// The payload carries the target zoom level; as in case 4, the scale returns
					// to 1 before the view changes level.
					Integer newZoomLevel = (Integer) message.payload;

					animating = false;
					mapView.needsRedraw = true;
					scale = 1.0f;

					mapView.setZoomLevel(newZoomLevel.intValue());
					mapView.postInvalidate();
					try {
						sleep(20);
					} catch (Exception e) {
						e.printStackTrace();
					}
					continue;
				case 9:
					Float scaleToLoad = (Float) message.payload;
					animating = true;
					scale = scaleToLoad;
					mapView.postInvalidate();
					// A type 9 frame directly followed by a type 7 frame waits only 10 ms.
					if(nextType == 7){
						try {
							sleep(10);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						try {
							sleep(30);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					continue;
				case 10:
					Point againPoint = (Point) message.payload;

					mapView.getMessenger().sendCenter(
							new MapPoint(
									againPoint.x, againPoint.y));

					mapView.postInvalidate();

					// Each repeated move waits a little longer
					try {
						sleep(frameDelay);
						// Three type 10 frames after a type 6 reset sleep 20, 23 and 26 ms.
						frameDelay += 3;
					} catch (Exception e) {
						e.printStackTrace();
					}

					continue;
				}
			} else {
				// With an empty queue the thread polls again every 30 ms.
				try {
					sleep(30);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
