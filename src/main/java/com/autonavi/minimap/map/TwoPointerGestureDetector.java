/*
 * Turns the first two pointers of a touch stream into begin, change and end calls on a
 * TwoPointerListener. When a second pointer goes down, it stores a copy of that event as the
 * gesture's start and computes span, focus, elapsed time and pressure sums against it. It also
 * checks both pointers against a border edgeSlop wide around the screen. If either pointer lies in
 * the border, onBegin waits and later moves recheck, with focus set to the inside pointer or to
 * -1; otherwise, or once both are inside, onBegin decides whether tracking starts. While tracking,
 * moves refresh the values and call onChange, and pointer up, up or cancel call onEnd and release
 * the stored events.
 */
package com.autonavi.minimap.map;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects two-pointer gestures and reports to user-supplied callbacks.
 */
public final class TwoPointerGestureDetector
{
	/**
	 * Minimum ratio of the current to the previous pressure sum for a move to
	 * be reported as a change.
	 */
	private static final float TWO_POINTER_THRESHOLD = 0.67f;

	/**
	 * Used only to read the display size at each ACTION_POINTER_DOWN.
	 */
	private final Context context;
	private final TwoPointerListener listener;
	/**
	 * Width in pixels of the border strip along each screen edge; a pointer inside it holds the
	 * gesture back.
	 */
	private final float edgeSlop;

	// two-pointer event
	private MotionEvent prevEvent;
	/**
	 * Private copy of the latest event, recycled and replaced by updateFromEvent and released by
	 * resetState.
	 */
	private MotionEvent currEvent;

	/**
	 * Pressure sums of both pointers for the current event and the gesture's starting event,
	 * compared on each tracked move.
	 */
	private float pressureSum;
	private float prevPressureSum;

	// Pointer relationships
	private float spanX;
	private float spanY;
	/**
	 * These hold the pointer-1 minus pointer-0 offset of prevEvent, which getPrevSpan turns into a
	 * length.
	 */
	private float spanDeltaX;
	private float spanDeltaY;

	/**
	 * -1 means not yet computed; a span or a ratio of spans is never negative, so the marker
	 * cannot clash with a real value.
	 */
	private float cachedCurrentSpan;
	private float cachedPrevSpan;

	/**
	 * Right and bottom limits of the inner area: screen width and height minus edgeSlop, refreshed
	 * at each pointer down.
	 */
	private float maxX;
	private float maxY;

	/**
	 * edgeFlag is true while a two-pointer touch waits because a pointer lies in the border.
	 * inProgress is true once onBegin has accepted the gesture, and it selects which switch
	 * handles events.
	 */
	private boolean edgeFlag;
	private boolean inProgress;
	/**
	 * Midpoint of the two pointers; while waiting on the border, the inside pointer's position, or
	 * -1, -1 when both are outside.
	 */
	private float focusX;
	private float focusY;
	// Time..
	private long timeDelta;

	private float cachedScaleFactor;

	public TwoPointerGestureDetector(Context context, TwoPointerListener listener)
	{
		ViewConfiguration configuration = ViewConfiguration.get(context);

		this.context = context;
		this.listener = listener;
		edgeSlop = configuration.getScaledEdgeSlop();
	}

	/**
	 * Offset-adjusted x-coordinate of the second pointer, used for the edge
	 * check.
	 * 
	 * @param event
	 * 
	 * @return
	 */
	private static float sumPointerX(MotionEvent event)
	{
		// Worked example: getX()=10, getRawX()=60, getX(1)=200 gives 250.
		return event.getX(1) + event.getRawX() - event.getX();
	}

	/**
	 * Offset-adjusted y-coordinate of the second pointer, used for the edge
	 * check.
	 * 
	 * @param event
	 * 
	 * @return
	 */
	private static float sumPointerY(MotionEvent event)
	{
		return event.getY(1) + event.getRawY() - event.getY();
	}

	/**
	 * Updates all calculations according to the event
	 * 
	 * @param event
	 */
	private void updateFromEvent(MotionEvent event)
	{
		// Needs prevEvent set and both events holding at least two pointers. prevEvent is only
		// assigned at ACTION_POINTER_DOWN, so every previous value here comes from the gesture's
		// starting event, not the last move.
		if (null != currEvent)
		{
			currEvent.recycle();
		}

		// MotionEvent.obtain makes a copy, since the framework may reuse the passed event after
		// dispatch.
		currEvent = MotionEvent.obtain(event);

		// Invalidate span values
		this.cachedCurrentSpan = -1;
		this.cachedPrevSpan = -1;
		this.cachedScaleFactor = -1;

		MotionEvent prev = prevEvent;

		float px0 = prev.getX(0);
		float py0 = prev.getY(0);
		float px1 = prev.getX(1);
		float py1 = prev.getY(1);

		float cx0 = event.getX(0);
		float cy0 = event.getY(0);
		float cx1 = event.getX(1);
		float cy1 = event.getY(1);

		float currentSpanX = cx1 - cx0;
		float currentSpanY = cy1 - cy0;

		spanDeltaX = px1 - px0;
		spanDeltaY = py1 - py0;

		spanX = currentSpanX;
		spanY = currentSpanY;

		// Example: pointers at (100, 200) and (300, 400) give span (200, 200) and focus (200,
		// 300).
		focusX = cx0 + currentSpanX * 0.5f;
		focusY = cy0 + currentSpanY * 0.5f;

		// Time between the previous and the current event
		timeDelta = event.getEventTime() - prev.getEventTime();

		pressureSum = event.getPressure(0) + event.getPressure(1);
		prevPressureSum = prev.getPressure(0) + prev.getPressure(1);
	}

	/**
	 * Reset all fields to prepare for next event
	 */
	private void resetState()
	{
		// Recycles both stored copies and clears the flags, but leaves spans, focus and caches
		// alone, so getters still return the last values after onEnd.
		if (null != prevEvent)
		{
			prevEvent.recycle();
			prevEvent = null;
		}

		if (null != currEvent)
		{
			currEvent.recycle();
			currEvent = null;
		}

		this.edgeFlag = false;
		this.inProgress = false;

	}

	/**
	 * Returns current horizontal two-pointer center focus.
	 * 
	 * @return focusX
	 */
	public final float getFocusX()
	{
		return this.focusX;
	}

	/**
	 * Returns current vertical two-pointer center focus.
	 * 
	 * @return focusY
	 */
	public final float getFocusY()
	{
		return this.focusY;
	}

	/**
	 * Returns the distance between the two pointers of the current event.
	 * 
	 * @return
	 */
	public final float getCurrentSpan()
	{
		// Example: span (200, 200) gives sqrt(80000), about 282.8.
		if (this.cachedCurrentSpan == -1)
		{
			final float spanX = this.spanX;
			final float spanY = this.spanY;
			this.cachedCurrentSpan = FloatMath.sqrt(spanX * spanX + spanY * spanY);
		}
		return this.cachedCurrentSpan;
	}

	/**
	 * Returns the distance between the two pointers of the previous event.
	 * 
	 * @return
	 */
	public final float getPrevSpan()
	{
		if (this.cachedPrevSpan == -1)
		{
			final float spanDeltaX = this.spanDeltaX;
			final float spanDeltaY = this.spanDeltaY;
			this.cachedPrevSpan = FloatMath.sqrt(spanDeltaX * spanDeltaX + spanDeltaY * spanDeltaY);
		}
		return this.cachedPrevSpan;
	}

	/**
	 * Returns the ratio of the current two-pointers spans
	 * 
	 * @return
	 */
	public final float getScaleFactor()
	{
		if (this.cachedScaleFactor == -1)
		{
			// Example: a current span of 300 over a starting span of 200 gives 1.5. A starting
			// span of 0 yields Infinity or NaN, since float division does not throw.
			this.cachedScaleFactor = getCurrentSpan() / getPrevSpan();
		}
		return this.cachedScaleFactor;
	}

	/**
	 * Returns whether the event was consumed
	 * 
	 * @param event
	 * @return
	 */
	public final boolean onTouchEvent(final MotionEvent event)
	{
		final int action = event.getAction();

		// Idle branch: waits for a second pointer, then either begins at once or holds the gesture
		// back until both pointers leave the border.
		if (!inProgress)
		{
			switch (action & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_MOVE:
					// Only a held-back gesture is rechecked here; with edgeFlag false, moves do
					// nothing.
					if (edgeFlag)
					{
						float bx = edgeSlop;
						float by = edgeSlop;
						float cx = maxX;
						float cy = maxY;

						// Raw coordinates are in screen space, matching maxX and maxY from the
						// display size; the second pointer's screen position comes from
						// sumPointerX and sumPointerY.
						float rawA0x = event.getRawX();
						float rawA0y = event.getRawY();
						float rawA1x = sumPointerX(event);
						float rawA1y = sumPointerY(event);

						boolean xA0out = false;
						boolean xA1out = false;

						// A pointer counts as outside when any one coordinate crosses the border,
						// so the first true test is enough.
						if (rawA0x < bx)
						{
							xA0out = true;
						}
						else if (rawA0y < by)
						{
							xA0out = true;
						}
						else if (rawA0x > cx)
						{
							xA0out = true;
						}
						else if (rawA0y > cy)
						{
							xA0out = true;
						}
						if (rawA1x < bx)
						{
							xA1out = true;
						}
						else if (rawA1y < by)
						{
							xA1out = true;
						}
						else if (rawA1x > cx)
						{
							xA1out = true;
						}
						else if (rawA1y > cy)
						{
							xA1out = true;
						}

						// Focus follows the pointer that is inside, so the listener still has a
						// point to read; once both are inside, the gesture begins.
						if (xA0out && xA1out)
						{
							focusX = -1;
							focusY = -1;
						}
						else if (xA0out)
						{
							focusX = event.getX(1);
							focusY = event.getY(1);
						}
						else if (xA1out)
						{
							focusX = event.getX(0);
							focusY = event.getY(0);
						}
						else
						{
							this.edgeFlag = false;

							this.inProgress = listener.onBegin(this);
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// The limits are recomputed at every pointer down, so they follow the current
					// display size.
					DisplayMetrics dm = context.getResources().getDisplayMetrics();
					maxX = dm.widthPixels - edgeSlop;
					maxY = dm.heightPixels - edgeSlop;
					// Releases events from any earlier gesture before storing this one as the
					// start; updateFromEvent reads prevEvent, so it must be set first.
					resetState();
					prevEvent = MotionEvent.obtain(event);
					this.timeDelta = 0;

					updateFromEvent(event);

					float bx = edgeSlop;
					float by = edgeSlop;
					float cx = maxX;
					float cy = maxY;

					float rawA0x = event.getRawX();
					float rawA0y = event.getRawY();
					float rawA1x = sumPointerX(event);
					float rawA1y = sumPointerY(event);

					boolean xA0out = false;
					boolean xA1out = false;

					if (rawA0x < bx)
					{
						xA0out = true;
					}
					else if (rawA0y < by)
					{
						xA0out = true;
					}
					else if (rawA0x > cx)
					{
						xA0out = true;
					}
					else if (rawA0y > cy)
					{
						xA0out = true;
					}
					if (rawA1x < bx)
					{
						xA1out = true;
					}
					else if (rawA1y < by)
					{
						xA1out = true;
					}
					else if (rawA1x > cx)
					{
						xA1out = true;
					}
					else if (rawA1y > cy)
					{
						xA1out = true;
					}

					// Example: with edgeSlop 20, pointer 0 at raw x 5 is outside and pointer 1 is
					// inside, so focus goes to pointer 1 and onBegin waits.
					if (xA0out && xA1out)
					{
						focusX = -1;
						focusY = -1;
						edgeFlag = true;
					}
					else if (xA0out)
					{
						focusX = event.getX(1);
						focusY = event.getY(1);
						edgeFlag = true;
					}
					else if (xA1out)
					{
						focusX = event.getX(0);
						focusY = event.getY(0);
						edgeFlag = true;
					}
					else
					{
						// If onBegin returns false, the detector stays idle and ignores moves
						// until the next pointer down.
						this.inProgress = listener.onBegin(this);
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if (edgeFlag)
					{
						// When index 0 is lifted, pointer 1 remains and focus moves to it; any
						// other lifted index leaves focus on pointer 0.
						if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0)
						{
							focusX = event.getX(1);
							focusY = event.getY(1);
						}
						else
						{
							focusX = event.getX(0);
							focusY = event.getY(0);
						}
						// One pointer is left: the edge test waits for the next ACTION_POINTER_DOWN.
						this.edgeFlag = false;
					}
					break;
			}
		}
		else
		{
			// Active branch: a further ACTION_POINTER_DOWN has no case here and is ignored.
			switch (action & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_MOVE:

					updateFromEvent(event);

					// Example: a starting pressure sum of 1.0 and a current sum of 0.6 give 0.6,
					// not above 0.67, so that move updates values without calling onChange.
					if ((pressureSum / prevPressureSum) > TWO_POINTER_THRESHOLD)
					{
						listener.onChange(this);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					if (!edgeFlag)
					{
						listener.onEnd(this);
					}
					resetState();
					break;
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:

					// Values are refreshed from the lifting event, which still holds both
					// pointers, and focus is moved to the remaining pointer before onEnd reads it.
					updateFromEvent(event);
					if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0)
					{
						focusX = event.getX(1);
						focusY = event.getY(1);
					}
					else
					{
						focusX = event.getX(0);
						focusY = event.getY(0);
					}
					if (!edgeFlag)
					{
						listener.onEnd(this);
					}
					resetState();
					break;
			}

		}
		// Returns true for every event, including those that neither branch handles.
		return true;
	}
}
