/*
 * Holds the current MapOverlay, returned by getCurrentLayer, along with a MapListener and an
 * enabled flag that start as null and true.
 */
package com.autonavi.minimap.map;

public final class MapProvider
{
	public final MapOverlay getCurrentLayer()
	{
		return currentLayer;
	}

	private MapListener listener = null;
	private boolean enabled = true;
	private MapOverlay currentLayer = null;

	public final void update()
	{
		if (currentLayer != null)
		{
			MapOverlay layer = currentLayer;
		}
		if (listener != null)
		{
			boolean isEnabled = enabled;
		}
	}
}
