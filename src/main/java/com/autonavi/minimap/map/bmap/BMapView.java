/*
 * Android map view that turns touch, pinch, key and fling input into changes of the map center and
 * zoom level, and draws an ordered list of layers. Map coordinates are fixed-point: one screen
 * pixel at zoom z spans 1 << (20 - z) map units, so every pan converts pixel offsets with that
 * shift. Animated zooms and fling pans are posted as numbered messages to a MapAnimator render
 * thread rather than applied directly. Most gesture handlers ignore input while that thread
 * reports it is running. onSizeReady must run before any input or drawing, since it creates the
 * detectors and the render thread.
 */
package com.autonavi.minimap.map.bmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.TwoPointerGestureDetector;
import com.autonavi.minimap.map.TwoPointerListener;
import com.autonavi.minimap.map.layer.MapLayer;
import com.autonavi.minimap.map.tile.TileLayer;

import java.util.ArrayList;

import com.autonavi.minimap.map.layer.NetLoader;

public class BMapView extends MapView implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, TwoPointerListener{
	
	static int initialCount = 0;
	static int initialCount2 = 0;

	public final int minZoom = 4;
	
	public final int maxZoom = 17;
	
	int frameCounter = 0;
	
	boolean initialized = false;
	
	GestureDetector gestureDetector;
	TwoPointerGestureDetector gestures;
	TileLoader loader = null;
	NetLoader worker = null;
	ArrayList layers = new ArrayList();
	
	/**
	 * Set from outside; the next non-animating onDraw calls onDestroy on every enabled layer and
	 * then clears it.
	 */
	public boolean needsRedraw = false;
	
	int lastTouch = -1;
	
	int defaultZoom = 12;

	long startTime = System.currentTimeMillis();
	
	/**
	 * Screen position of the last touch-down and the map center at that moment; onScroll and
	 * onFling pan from this anchor rather than from per-event deltas.
	 */
	int downX;
	int downY;
	int downMapX;
	int downMapY;
	
	public BMapView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.activity = (Activity)context;
		MapTileLayer tiles = new MapTileLayer(this);
		// List order is draw order and is also used by index: setTrafficEnabled toggles element 1,
		// the TileLayer, which starts disabled.
		this.layers.add(tiles);
		TileLayer slippyTiles = new TileLayer(this);
		slippyTiles.setEnabled(false);
		this.layers.add(slippyTiles);
	}
	
	/**
	 * Shows or hides the traffic layer (it draws at zoom 10 and above); isReady reports it.
	 */
	public final void setTrafficEnabled(boolean enabled) {
		((MapLayer)layers.get(1)).setEnabled(enabled);
		this.invalidate();
	}
	
	public final void zoomIn() {
		if(this.zoomLevel<maxZoom){
			this.zoomLevel++;
			if(this.listener!=null) this.listener.onMapChanged();
		}
	}
	
	@Override
	public final boolean onChange(TwoPointerGestureDetector detector) {
		this.renderThread.handleMessage(9,new Float(detector.getScaleFactor()));
		return false;
	}
	
	public final void zoomOut() {
		if(this.zoomLevel>minZoom){
			this.zoomLevel--;
			if(this.listener!=null) this.listener.onMapChanged();
		}
	}
	
	@Override
	public final void centerOnScreenPoint(int screenX, int screenY){
		// Offset from the view center in pixels, converted to map units with the zoom shift; at
		// zoom 12 a point 10 px right of center moves the center by 10 << 8 = 2560 units.
		screenX -= (viewWidth>>1);
		screenY -= (viewHeight>>1);
		
		int tx = screenX << (20 - zoomLevel);
		int ty = screenY << (20 - zoomLevel);
		
		this.setCenter(tx + centerX, ty + centerY);
		return;
	}

	@Override
	public final boolean onBegin(TwoPointerGestureDetector detector) {
		return true;
	}

	@Override
	public final void onEnd(TwoPointerGestureDetector detector) {
		
		// Snaps a finished pinch to whole zoom levels: above 1 it zooms in by (int)((2 + scale) /
		// 2), so scale 3.0 gives 2. At zoom 16 that would reach 18, so the step is cut to 1 and
		// the target scale to 2.0. Scales 3.0, 2.75, 2.5 and 2.25 are then sent as message 7, then
		// 2.0, then the new zoom as message 8.
		float scale = detector.getScaleFactor();
		
		if(scale>1){
			int multiplier = (int)((2+scale)/2);
			int finalZoom = zoomLevel + multiplier;
			
			if(finalZoom>maxZoom){
				//modify multiplier
				multiplier = zoomLevel==maxZoom?0:(maxZoom-zoomLevel);
				finalZoom = maxZoom;
			}
			
			float finalScale = (float)(1 << multiplier);
			float steps = (finalScale - scale) / 4f;
			
			for(int i=0; i<4; i++){
				this.renderThread.handleMessage(7, new Float(scale + (steps*i)));
			}
			
			this.renderThread.handleMessage(7, new Float(finalScale));
			this.renderThread.handleMessage(8, new Integer(finalZoom));
		}else{
			// Zoom out by (int)((1/scale + 1) / 2) levels, clamped at minZoom; a factor of exactly
			// 1 also lands here and gives one level. Scale 0.4 gives 1, target 0.5, and messages
			// 0.4, 0.425, 0.45, 0.475, then 0.5.
			int multiplier = (int)((1/scale+1)/2);
			if(zoomLevel - multiplier < minZoom){
				//modify multiplier
				if(zoomLevel==minZoom){
					multiplier = 0;
				}else{
					multiplier = zoomLevel - minZoom;
				}
			}
			
			int finalZoom = zoomLevel - multiplier;
			float finalScale = 1.0f / (1 << multiplier);
			float steps = (scale - finalScale) / 4f;
			
			for(int i=0; i<4; i++){
				this.renderThread.handleMessage(7, new Float(scale - (steps*i)));
			}
			
			this.renderThread.handleMessage(7, new Float(finalScale));
			this.renderThread.handleMessage(8, new Integer(finalZoom));
		}
	}

	@Override
	public final void releaseResources() {
		
		// Workers are stopped by clearing their running flags and the layers are paused. Then the
		// render thread is stopped and joined; an interrupt just retries the join, so this blocks
		// until that thread ends.
		if(loader!=null)loader.running = false;
		if(worker!=null)worker.running = false;
		for(int i=0;i<layers.size();i++){
			((MapLayer)layers.get(i)).onPause();
		}
		
		boolean retry = true;
		this.renderThread.stopRendering();
		while (retry) {
			try {
				this.renderThread.join();
				retry = false;
			} catch (InterruptedException e) {  }
		}  
	}
	
	@Override
	public final boolean isReady(){
		// Reports the enabled state of the first layer whose zOrder is 1, or false if there is
		// none.
		boolean result = false;
		for(int i=0;i<layers.size();i++){
			if(((MapLayer)layers.get(i)).zOrder==1){
				result = ((MapLayer)layers.get(i)).isEnabled();
				break;
			}
		}
		return result;
	}

	@Override
	protected final void onSizeReady() {
		// Creates each layer, both gesture detectors, the cached view size and the render thread;
		// the input handlers and onDraw dereference these.
		if (!initialized) {	
			for(int i=0;i<layers.size();i++){
				((MapLayer)layers.get(i)).onCreate();
			}
	        // this view does not get keyboard focus by default
	        setFocusable(true);
	        setFocusableInTouchMode(true);
			gestureDetector = new GestureDetector(this);
			gestures = new TwoPointerGestureDetector(this.getContext(),this);
			viewWidth = getWidth();
			viewHeight = getHeight();
			renderThread = new MapAnimator(this);
			renderThread.start();
		}
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Recenters on the tapped point; below maxZoom it pauses the render thread and notifies
		// the listener, but this method leaves zoomLevel unchanged.
		if(renderThread.isRunning())return true;
		int x = (int)e.getX();
		int y = (int)e.getY();
		this.centerOnScreenPoint(x, y);
		if(this.zoomLevel<maxZoom){
			renderThread.pause();
			if(this.listener!=null) this.listener.onMapChanged();
		}
		this.invalidate();
		return false;
	}
	
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		if(renderThread.isRunning())return true;
		downX = (int)e.getX();
		downY = (int)e.getY();		
		
		downMapX = centerX;
		downMapY = centerY;
		
		return true;
	}
	
	@Override
	protected void onDraw(Canvas gc) {
		gc.save();	
		// While animating, the view is filled with a flat color and the canvas is scaled about the
		// view center by the animation progress; logo, scale bar, overlays and title are skipped.
		boolean animating = this.renderThread.isRunning();
		if(animating){
			paint.setFilterBitmap(true);
			paint.setColor(Color.rgb(240, 238, 233));
			paint.setStyle(Paint.Style.FILL);
			gc.drawRect(0, 0, this.viewWidth, this.viewHeight, paint);
			gc.scale(renderThread.getAnimationProgress(), 
					renderThread.getAnimationProgress(), (viewWidth/2), (viewHeight/2));
		}else{
			if(this.needsRedraw){
				//rebuild all layers
				for(int i=0;i<layers.size();i++){
					if(((MapLayer)layers.get(i)).isEnabled())
						((MapLayer)layers.get(i)).onDestroy();
				}
				this.needsRedraw = !this.needsRedraw;
			}
		}
		for(int i=0;i<layers.size();i++){
			if(((MapLayer)layers.get(i)).isEnabled())
				((MapLayer)layers.get(i)).onDraw(gc);
		}
		
		if(!animating){
			boolean drawingComplete = !animating;
			
			if(drawingComplete){
				drawLogo(gc);
				
				drawScaleBar(gc);
				
				drawOverlays(gc);
			}
			drawTitle(gc);
		}
		gc.restore();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// now inertia panning
		if(renderThread.isRunning())return true;
		// Posts 15 absolute pan targets extrapolated from the lift point along the velocity, each
		// step velocity / 90 px further. At 900 px/s that is 10 px per step and 140 px by the
		// last. Each offset from the down point is converted to map units and added to the
		// touch-down center.
		int interval = 15;
		float xDelta = velocityX / interval / 6;
		float yDelta = velocityY / interval / 6;
		
		float fx = e2.getX();
		float fy = e2.getY();		
		
		for(int i=0;i<interval;i++){
			xDelta -= 0;
			yDelta -= 0;
			int dx = this.downX - (int)((xDelta*i) + fx);
			int dy = this.downY - (int)((yDelta*i) + fy);
			Point pan = new Point();
			pan.x=downMapX + (dx<<(20 - zoomLevel));
			pan.y=downMapY + (dy<<(20 - zoomLevel));
			renderThread.handleMessage(1, pan);
		}		
		
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// Each D-pad key recenters on a point 10 px from the middle: DOWN on the point above it,
		// UP below, LEFT to the right, RIGHT to the left; the event then always goes to super.
		switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_DOWN:
			{
				this.centerOnScreenPoint(this.viewWidth>>1, (this.viewHeight>>1)-10);
				this.invalidate();
				break;
			}
			case KeyEvent.KEYCODE_DPAD_UP:
			{
				this.centerOnScreenPoint(this.viewWidth>>1, (this.viewHeight>>1)+10);
				this.invalidate();
				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT:
			{
				this.centerOnScreenPoint((this.viewWidth>>1)+10, this.viewHeight>>1);
				this.invalidate();
				break;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			{
				this.centerOnScreenPoint((this.viewWidth>>1)-10, this.viewHeight>>1);
				this.invalidate();
				break;
			}
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg){
		return super.onKeyUp(keyCode, msg);
	}
	
	@Override
	protected void onLayout (boolean changed, int left, int top, int right, int bottom) {
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		if(renderThread.isRunning())return;
		if(this.listener!=null) listener.onTouchDown(e);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {	
		// now panning
		if(renderThread.isRunning())return true;
		// Pans absolutely: the center is reset to its touch-down value and moved by the whole
		// drag, so distanceX and distanceY are unused. A 30 px drag right gives cx = width/2 - 30,
		// which moves the center left so the map follows the finger.
		int x = (int)e2.getX();
		int y = (int)e2.getY();
		int dx = x - downX;
		int dy = y - downY;
		int cx = (viewWidth>>1) - dx;
		int cy = (viewHeight>>1) - dy;
		this.setCenter(downMapX,downMapY);
		this.centerOnScreenPoint(cx, cy);
		this.invalidate();
		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		if(renderThread.isRunning())return;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(renderThread.isRunning())return true;
		// Clears the down point; the listener gets the tap first, and super is asked only if there
		// is no listener or it returns false.
		downX = -1;
		downY = -1;
		return (listener!=null && listener.onTap(e)) || super.onSingleTapUp(e);
	}
	
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		this.gestures.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

}
