/*
 * Runs a background loop that plays map animations queued as MapMessage commands: eased pans,
 * zoom-in and zoom-out scale steps, and zoom jumps. renderTile, handleMessage, pause and
 * resumeRendering put commands into a shared Vector. run takes them one at a time in queue order.
 * For each one it updates the scale, the animating flag and the view's centre, level, mode or
 * moving state, asks the view to redraw, and sleeps so each frame stays on screen. isRunning and
 * getAnimationProgress let the drawing side read the current state.
 */
package com.autonavi.minimap.map.vmap;

import android.graphics.Point;

import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapRenderThread;

import java.util.Vector;

import com.autonavi.minimap.map.MapMessage;

public final class VMapAnimator extends MapRenderThread {
	VMapView mapView;
	/**
	 * Scale factors for the zoom-in steps queued by pause, ending at 2.0.
	 */
	static float scales[] = { 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.92f, 1.97f, 2.0f };
	/**
	 * Scale factors for the zoom-out steps queued by resumeRendering, ending at 0.5.
	 */
	static float zooms[] = { 0.84f, 0.74f, 0.64f, 0.57f, 0.53f, 0.5f };
	/**
	 * Per-step weights for an eased pan. They sum to 10.0, the step count, so together the steps
	 * cover the whole distance, with large steps first and small ones at the end.
	 */
	static float moves[] = { 1.8f, 1.8f, 1.6f, 1.4f, 1.2f, 0.8f, 0.6f, 0.4f, 0.2f, 0.2f };
	/**
	 * Volatile so that stopRendering, called on another thread, is seen by the run loop.
	 */
	volatile boolean running = true;
	Vector queue = new Vector();

	private boolean animating = false;
	private float scale = 1f;
	/**
	 * Sleep in ms before the next eased pan step; it grows by 3 per step and is reset to 20 when a
	 * pan finishes.
	 */
	private int moveDelay = 20;

	public VMapAnimator(VMapView mv) {
		mapView = mv;
	}

	/**
	 * Queues a pan from (x,y) to (dx,dy): ten eased steps, an exact final move and a finish
	 * command. Example: x=100, dx=0 gives deltax=10, and the first steps place x at 82, 64, 48 and
	 * so on. The final move then lands exactly on 0, which also absorbs the rounding from the int
	 * casts.
	 */
	@Override
	public final synchronized void renderTile(int dx, int dy, int x, int y) {
		final int maxFrame = moves.length;
		float deltax = (float) (x - dx) / maxFrame;
		float deltay = (float) (y - dy) / maxFrame;

		// Mode 0 is set at once, before run plays the first step; run sets mode 2 when the pan
		// ends.
		mapView.renderState.mode = 0;
		
		{
			int tx = 0;
			int ty = 0;

			for (int i = 0; i < maxFrame; i++) {
				Point obj = new Point();
				tx += (int) (deltax * moves[i]);
				ty += (int) (deltay * moves[i]);
				obj.x = (x - tx);
				obj.y = (y - ty);
				this.handleMessage(10, obj);
			}

			Point obj = new Point();
			obj.x = dx;
			obj.y = dy;
			// handleMessage drops this move if the last eased step already reached the target.
			this.handleMessage(1, obj);

		}
		// Type 6 resets moveDelay and clears mapView.moving.
		this.handleMessage(6, null);
	}

	/**
	 * Only type 1 is checked, and only against the tail of the queue; other types are appended as
	 * they come. The tail is read under the queue lock, so run cannot remove it between the size
	 * check and the read.
	 */
	@Override
	public final synchronized void handleMessage(int what, Object v) {
        // skip a move to the same point as the last queued move
        if (what == 1) {
            synchronized (queue) {
                if (queue.size() > 0) {
                    MapMessage l = (MapMessage) queue.get(queue.size() - 1);
                    if (l.type == 1 || l.type == 10) {
                        Point ta = (Point) v;
                        Point lastTa = (Point) l.payload;
                        if (ta.x == lastTa.x && ta.y == lastTa.y)
                            return;
                    }
                }
            }
        }

        MapMessage cmd = new MapMessage();
        cmd.type = what;
        cmd.payload = v;
        queue.add(cmd);
    }

	@Override
	public final synchronized boolean isRunning() {
		return animating;
	}

	@Override
	public final synchronized float getAnimationProgress() {
		return scale;
	}

	/**
	 * Queues ten zoom-in scale steps and then a type-4 command that calls mapView.zoomIn after
	 * they have played; the scale reaches 2.0 before the level change resets it to 1.
	 */
	@Override
	public final synchronized void pause() {
		for (int i = 0; i < scales.length; i++) {
			MapMessage a = new MapMessage();
			a.type = 2;
			a.payload = new Float(scales[i]);
			queue.add(a);
		}

		{
			MapMessage a = new MapMessage();
			a.type = 4;
			queue.add(a);
		}
	}

	/**
	 * Queues six zoom-out scale steps down to 0.5, then type 5, which calls mapView.zoomOut and
	 * resets the scale to 1.
	 */
	@Override
	public final synchronized void resumeRendering() {
		for (int i = 0; i < zooms.length; i++) {
			MapMessage a = new MapMessage();
			a.type = 3;
			a.payload = new Float(zooms[i]);
			queue.add(a);
		}

		{
			MapMessage a = new MapMessage();
			a.type = 5;
			queue.add(a);
		}
	}

	/**
	 * Polls every 30 ms while the queue is empty. The head is read, then removed under the queue
	 * lock, and the new head's type is peeked so that a step can shorten its sleep when the next
	 * command ends the animation.
	 */
	@Override
	public final void run() {
		while (running) {
			MapMessage cmd = null;
			int nextCmd = -1;
			if (queue.size() > 0) {
				cmd = (MapMessage) queue.elementAt(0);

				synchronized (queue) {
					queue.remove(cmd);
					if (queue.size() > 0) {
						MapMessage n = (MapMessage) queue.elementAt(0);
						nextCmd = n.type;
					}
				}

				switch (cmd.type) {
				case 4: // zoom in finished
					this.scale = 1.0f;
					mapView.levelChanged = true;
					this.animating = false;
					mapView.renderState.mode = 2;
					mapView.zoomIn();
					mapView.postInvalidate();
					try {
						sleep(20L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 5: // zoom out finished
					this.animating = false;
					this.scale = 1.0f;
					mapView.renderState.mode = 2;
					mapView.zoomOut();
					mapView.postInvalidate();
					try {
						sleep(20L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 2: // zoom in step
					float scl = (Float) cmd.payload;
					this.animating = true;
					this.scale = scl;

					mapView.renderState.mode = 0;
					mapView.postInvalidate();
					// The last zoom-in step waits only 10 ms before the level change.
					if (nextCmd == 4) {
						try {
							sleep(10L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							sleep(30L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 3: // zoom out step
					float scl3 = (Float) cmd.payload;
					this.animating = true;
					this.scale = scl3;

					mapView.renderState.mode = 0;
					mapView.postInvalidate();
					try {
						sleep(30L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 1:
					Point vec = (Point) cmd.payload;
					mapView.getMessenger().sendCenter(new MapPoint(vec.x, vec.y));
					mapView.postInvalidate();

					try {
						sleep(20L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 8: // jump to a zoom level
					Integer level = (Integer) cmd.payload;
					this.animating = false;
					mapView.levelChanged = true;
					mapView.renderState.mode = 2;
					this.scale = 1.0f;

					mapView.setZoomLevel(level.intValue());
					mapView.postInvalidate();

					try {
						sleep(20L);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 10: // eased move step, each one slower
					Point p = (Point) cmd.payload;
					mapView.getMessenger().sendCenter(new MapPoint(p.x, p.y));
					mapView.postInvalidate();
					try {
						// Successive pan steps wait 20, 23, 26 ms and so on, so the motion slows
						// toward the end together with the shrinking step weights.
						sleep(moveDelay);
						moveDelay += 3;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 7:
					float scl7 = (Float) cmd.payload;
					this.animating = true;
					this.scale = scl7;
					mapView.postInvalidate();
					// A type 7 followed by another type 7 waits 50 ms instead of 30.
					if (nextCmd == 7) {
						try {
							sleep(50L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							sleep(30L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 9:
					float scl9 = (Float) cmd.payload;
					this.animating = true;
					this.scale = scl9;
					mapView.postInvalidate();
					// Type 9 waits only 10 ms when a type 7 follows.
					if (nextCmd == 7) {
						try {
							sleep(10L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							sleep(30L);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 6: // move finished
					// Resetting here makes the next pan start again from 20 ms.
					this.moveDelay = 20;
					mapView.moving = false;
					mapView.renderState.mode = 2;
					mapView.postInvalidate();
					break;
				}
			} else {
				try {
					sleep(30L);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void stopRendering() {
		// The loop checks the flag only at its top, so it finishes the current command and its
		// sleep before exiting.
		running = false;
	}
}
