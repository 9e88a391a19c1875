/*
 * Holds one map tile: its quadkey, the zoom and scale it came from, a completion flag and a
 * Bitmap. The Bitmap is replaced, drawn and recycled only inside methods synchronized on the tile,
 * so recycling and drawing never overlap.
 */
package com.autonavi.minimap.map.tile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.autonavi.minimap.map.MapView;

public final class Tile{
	
	long createdTime;
	
	private boolean complete;
	
	public String key;
	
	public int zoom;
	public int scale;	
	
	Bitmap bitmap;
	
	public Tile(){
		createdTime = System.currentTimeMillis();
	}
	
	private synchronized void setBitmap(Bitmap b){
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
		}	
		bitmap = b;
	}
	
	/**
	 * Emits one digit per level, most significant bit first, with the x bit adding 1 and the y bit
	 * adding 2; x=3, y=1, zoom 2 gives "13".
	 */
	public final void buildKey(int x, int y, int zoom){
		long longX = x;
		long longY = y;
		StringBuffer buf = new StringBuffer();
		for (int i = zoom+0; i > 0; i--) {
			long mask = 1 << (i-1);
			int cell = 0;				
			if ((longX & mask) != 0)cell++;
			if ((longY & mask) != 0)cell += 2;
			buf.append(cell);
		}	
		this.key = buf.toString();
	}
	
	
	public synchronized final void draw(Canvas c, MapView mapView, int cx, int cy, int zoom){
		if(bitmap==null||bitmap.isRecycled())return;
		Point coords = TileMath.quadKeyToPixel(this.key);
		Point tileCoords = new Point();
		tileCoords.x = coords.x * 256;
		tileCoords.y = coords.y * 256;
		
		// The center is in 20-bit map units; shifting by 20 - zoom gives pixels at this zoom, and
		// the offset from the tile corner places it relative to the view middle.
		int shift = 20 - zoom;
		
		int tx = (cx>>shift) - tileCoords.x;
		int ty = (cy>>shift) - tileCoords.y;
		
		int left = (mapView.viewWidth>>1) - tx;
		int top = (mapView.viewHeight>>1) - ty;
		
		c.drawBitmap(bitmap,left,top,null);
	}
	
	public synchronized final void set(String key, Bitmap b, int zoom, int scale, boolean complete){
		setBitmap(b);
		this.key = key;
		this.zoom = zoom;
		this.scale = scale;
		this.complete = complete;
	}
	
	public final boolean isComplete(){
		return this.complete;
	}
	
	public synchronized final void recycleBitmap(){	
		if(bitmap!=null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
		}
	}
	
	public synchronized final Bitmap getBitmap(){
		return bitmap;
	}
}
