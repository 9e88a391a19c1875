/*
 * Keeps a state value and an angle. Three state constants are set as 0, 1 and 2, and the state
 * starts at the idle one, 0, with the angle at zero.
 */
package com.autonavi.minimap.map;

public final class RotateGestureDetector
{
	private final float scaleThreshold = 2;

	public RotateGestureDetector()
	{
		stateIdle = 0;
		stateActive = 1;
		stateDone = 2;

		state = stateIdle;
		angle = 0;
	}

	private final int stateIdle;

	private final int stateActive;

	private final int stateDone;

	private final String tag = "RotateGestureDetector";

	private int state;

	private float angle;
}
