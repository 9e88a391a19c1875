/*
 * Base for drawable layers: drawLayer runs the overridable onDraw hook, which does nothing by
 * default, and returns false.
 */
package com.autonavi.minimap.map;

import android.graphics.Canvas;

public abstract class MapOverlay
{
	public boolean visible = true;

	public void onDraw(Canvas canvas, MapView mapview, boolean showShadow)
	{

	}

	public final boolean drawLayer(Canvas canvas, MapView mapview, boolean showShadow)
	{
		onDraw(canvas, mapview, showShadow);
		return false;
	}
}
