package com.autonavi.minimap.map.layer;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.autonavi.minimap.map.MapView;

import java.util.ArrayList;

public abstract class MapLayer
{
	protected boolean enabled = true;
	public MapView mapView;
	public Activity activity;
	public Paint paint;
	public int zOrder = 0;

	/**
	 * mapView must be non-null. activity is copied from it once here and not refreshed.
	 */
	public MapLayer(MapView mapView)
	{
		paint = new Paint();
		this.mapView = mapView;
		activity = this.mapView.activity;
	}

	public abstract void onDraw(Canvas canvas);

	public abstract void onCreate();

	public abstract void onPause();

	public abstract void onDestroy();

	/**
	 * The tiles that cover the view, and the check of them against the cache that asks for the
	 * missing ones when force is set (the layer's loader thread does so once the map is still).
	 */
	public abstract ArrayList getVisibleTiles();

	public abstract void updateTiles(ArrayList tiles, boolean force);

	/**
	 * Layers start enabled; this only stores the flag.
	 */
	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final boolean isEnabled()
	{
		return this.enabled;
	}
}
