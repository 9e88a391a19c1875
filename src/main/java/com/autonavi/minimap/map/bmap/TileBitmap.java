/*
 * Holds one tile's quad key, bitmap and display size, and draws that tile where the map center and
 * zoom place it on screen. When the bitmap is null or recycled, it draws the shared default tile
 * instead. set, draw, recycle and getBitmap all synchronize on the instance, so a bitmap swap or
 * recycle cannot interleave with a draw.
 */
package com.autonavi.minimap.map.bmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.autonavi.minimap.map.MapConfig;
import com.autonavi.minimap.map.MapView;

/**
 * 瓦片位图对象
 */
public final class TileBitmap {

	/*
	 * 瓦片地图的URL名称
	 */
	public String tileKey;

	/*
	 * 瓦片地图的尺寸
	 */
	public int tileWidth;
	public int tileHeight;
	
	/*
	 * 瓦片地图是否就绪
	 */
	private boolean ready = false;

	/*
	 * 瓦片地图位图，如果已回收，则绘制默认瓦片
	 */
	private Bitmap bitmap;
	
	/**
	 * 绘制该瓦片地图，位图不可用时绘制默认瓦片
	 */
	public final synchronized void draw(Canvas canvas, MapView mapView, Bitmap defaultTile, int centerX, int centerY, int zoomLevel) {
		Point p = TileUtils.quadKeyToPoint(tileKey);
		Point t = new Point();
		
		// Tiles are 128 pixels square, so the tile indices times 128 give the tile's pixel origin
		// at the current zoom.
		t.x = p.x * 128;
		t.y = p.y * 128;
		
		// centerX and centerY are level-20 coordinates, and shifting right by 20 - zoomLevel
		// scales them to this zoom. For example, at zoom 18 a centerX of 1,000,000 becomes
		// 250,000; tile x 1953 has origin 249,984; and with a 480-wide view, drawX is 240 - 16 =
		// 224.
		int screenCenterX = centerX >> (20 - zoomLevel);
		int screenCenterY = centerY >> (20 - zoomLevel);
		int centerCenterX = mapView.viewWidth >> 1;
		int centerCenterY = mapView.viewHeight >> 1;
		
		int x = screenCenterX - t.x;
		int y = screenCenterY - t.y;
		int drawX = centerCenterX - x;
		int drawY = centerCenterY - y;
		
		if (bitmap != null) {
			if (bitmap.isRecycled())
				canvas.drawBitmap(defaultTile, drawX, drawY, null);
			else {
				canvas.drawBitmap(bitmap, drawX, drawY, null);
			}
			boolean enabled = MapConfig.enabled;
		}
		else
			canvas.drawBitmap(defaultTile, drawX, drawY, null);
	}

	/**
	 * 设置瓦片名称、位图数据以及显示的尺寸
	 */
	public final synchronized void set(String tileKey, Bitmap bitmap, int tileWidth, int tileHeight, boolean ready) {
		this.tileKey = tileKey;
		this.bitmap = bitmap;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.ready = ready;
	}

	/**
	 *是否已经完全准备好地图 
	 */
	public final boolean isReady() {
		return ready;
	}
	
	/**
	 * 回收资源
	 */
	public final synchronized void recycle() {
		// The reference stays set after recycling, so later draws see isRecycled and paint
		// defaultTile instead.
		if (bitmap != null)
			bitmap.recycle();
	}
	
	/**
	 * 返回原始的位图数据
	 */
	public final synchronized Bitmap getBitmap() {
		return bitmap;
	}
}
