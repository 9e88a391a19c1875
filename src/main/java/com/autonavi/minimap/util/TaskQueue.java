package com.autonavi.minimap.util;

import java.util.Vector;

/**
 * The tasks waiting for a loader thread, newest at the head. The head stays in the queue while
 * it runs; the task removes itself when it ends (removeCurrent, if it is still the head).
 */
public final class TaskQueue extends Vector {

	public final synchronized Object getCurrent() {
		// Looks at the head without removing it; null when the queue is empty.
		return isEmpty() ? null : elementAt(0);
	}

	public final synchronized void removeCurrent() {
		// Does nothing when empty, so an ending task may always call it.
		if (!isEmpty()) {
			removeElementAt(0);
		}
	}
}
