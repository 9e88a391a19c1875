/*
 * Abstract Android view that keeps the map center in integer map pixels at level 20, plus a zoom
 * level and a rotation. It converts between map pixels and screen pixels by shifting by 20 minus
 * the zoom. Subclasses supply the resources: onSizeReady runs whenever a usable size is known.
 * releaseResources runs before a resize, on GONE and on detach, but only after some size has been
 * seen. Drawing helpers paint overlays, a scale bar, a title box and a logo. Touch and key events
 * go to the overlay manager, and touches also go to the gesture listener.
 */
package com.autonavi.minimap.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.autonavi.minimap.util.BitmapLoader;

import java.util.List;

public abstract class MapView extends View implements MapHost {
    
    /**
     * Conversions shift by 20 minus this value, so it must stay at or below 20. Java uses only the
     * low five bits of a shift count, so a shift of -1 would act as 31.
     */
    public int zoomLevel;
    /**
     * setCenter bounds the center, but writing these public fields directly bypasses that check.
     */
    public int centerX;
    public int centerY;
    public int rotation;
    
	protected boolean dirty;
	protected boolean paused = false;
	/**
	 * Each releaseResources call below is skipped until onSizeReady has run at least once.
	 */
	protected boolean sized = false;
	
	private int mapMode = 1;
	
	int tileSize = 320;
	int gridCols = 3;
	int gridRows = 3;
	int overlap = 2;
	/**
	 * After construction this holds a negated pixel value, and it is added to every x coordinate
	 * of the scale bar.
	 */
	int offsetX = 0;
	/**
	 * Starts as 70 in dip and is converted to pixels in the constructor. It sets the scale bar's
	 * distance from the bottom edge.
	 */
	int bottomMargin = 70;
	
	public int viewWidth;
	public int viewHeight;
	
	public Paint paint = new Paint();
	int textColor = -1;
	int textSize = 12;
	public Activity activity;
	
	public MapRenderThread renderThread;
	public MapGestureListener listener = null;
	
	private String overlayText = null;
	private boolean drawingOverlay = false;
	
	Bitmap logo = null;
	public String serverUrl = "http://tiles.example:80";
	/**
	 * Created during field initialization, before the constructor body runs, so the messenger
	 * holds a view whose later fields may not yet be set.
	 */
	MapMessenger messenger = new MapMessenger(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.rotation = 0;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity)context;
		this.overlayManager = new OverlayManager();
		this.mapProvider = new MapProvider();
		this.overlayManager.setProvider(this.mapProvider);
		
		// Converts dip to pixels and negates the result; the default of 0 stays 0.
		this.offsetX = -BitmapLoader.dipToPx(context, this.offsetX);
		this.bottomMargin = BitmapLoader.dipToPx(context, this.bottomMargin);
		
		// The "server" attribute (app namespace), when present, replaces the default tile server URL.
		String server = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "server");
		if (server != null) {
			this.serverUrl = server;
		}
	}
	
	/**
	 * 把地图坐标转换为屏幕坐标
	 * @param screen 若screen不为null，结果写入screen，方法返回null
	 */
	@Override
	public final Point pixelToScreen(MapPoint point, Point screen) {
		if (screen != null) {
			this.convertToScreen(point.x, point.y, screen);
			return null;
		} else {
			screen = new Point();
			this.convertToScreen(point.x, point.y, screen);
			return screen;
		}
	}
	
	public final void setZoomLevel(int zoomLevel) {
        // The listener is notified whether the level rose or fell, and also when it is unchanged,
        // because equality falls into the else branch.
        int pre = this.zoomLevel;
		this.zoomLevel = zoomLevel;
		// notify changed
		if (pre < this.zoomLevel) {
			if (this.listener != null) {
			    this.listener.onMapChanged();
			}
		} else {
			if (this.listener != null) {
			    this.listener.onMapChanged();
			}
		}
	}
	
	public final void setCenter(int x, int y) {
		// Both coordinates must be in range or neither is stored: x in 0..0xFFFFFFF and y in
		// 0x14..0xFFFFFE7. Input outside these ranges is ignored without error.
		if ((x >= 0x00000 && x <= 0xFFFFFFF) &&
			(y >= 0x00014 && y <= 0xFFFFFE7)) {
			this.centerX = x;
			this.centerY = y;
		}
	}
	
	protected final void convertToScreen(int inX, int inY, Point out) {
		// Each term is shifted separately. Example: zoom 18 gives a shift of 2; with viewWidth
		// 480, centerX 1000 and inX 1040, x = 240 - 250 + 260 = 250.
		out.x = (viewWidth>>1) - (centerX>>(20-zoomLevel)) + (inX >> (20-zoomLevel));
		out.y = (viewHeight>>1) - (centerY>>(20-zoomLevel)) + (inY >> (20-zoomLevel));
	}
	
	private OverlayManager overlayManager;
	private MapProvider mapProvider;
	
	protected final void drawOverlays(Canvas canvas) {
		this.overlayManager.draw(canvas, this);
	}

	protected final void screenToPixelAt(Point screenPt, MapPoint out, int cx, int cy) {
		// This is the inverse of convertToScreen. Example: zoom 18, viewWidth 480, screen x 250
		// and cx 1000 give (250 - 240) << 2 + 1000 = 1040. The low bits lost when shifting down
		// come back as zero.
		int shift = 20 - zoomLevel;
		out.x = ((screenPt.x - (viewWidth>>1))<<shift) + cx;
		out.y = ((screenPt.y - (viewHeight>>1))<<shift) + cy;
	}
	
	public final void setListener(MapGestureListener listener) {
		this.listener = listener;
	}

	public final synchronized void setRotation(int rotation) {
        // Only one wrap is applied: -90 becomes 270 and 450 becomes 90. Input must lie in
        // -360..719 to end up in 0..359.
        if (rotation < 0) this.rotation = rotation + 360;
        else if (rotation >= 360) this.rotation = rotation - 360;
        else this.rotation = rotation;
	}
	
	public void centerOnScreenPoint(int x, int y) {
	    MapPoint point = new MapPoint();
	    // The tapped point becomes the view's middle. If the result is outside setCenter's range,
	    // the center stays where it was.
	    this.screenToPixelAt(new Point(x, y), point, this.centerX, this.centerY);
	    this.setCenter(point.x, point.y);
	}
	
	protected final void drawScaleBar(Canvas canvas) {
	    int  margin = this.bottomMargin;
	    // ScaleUtils supplies the length and label for zoomLevel - 1. The bar drawn spans twice
	    // that length, from viewWidth - 12 - 2*length to viewWidth - 8.
	    int  length = ScaleUtils.getBarLength(this.zoomLevel - 1);
	    String text = ScaleUtils.getLabel(this.zoomLevel - 1);
	    
	    Paint paint = new Paint();
	    paint.setColor(Color.WHITE);
	    paint.setAntiAlias(true);
	    
	    // Four white copies offset one pixel left, right, up and down, followed by a black copy,
	    // give the label a white outline. The label starts at the bar's midpoint minus 10 px per
	    // two characters. Example: length 50, a 4-character label and viewWidth 480 give x = 400
	    // against a midpoint of 420.
	    canvas.drawText(text, this.offsetX + this.viewWidth - 10 - length - ((text.length()>>1) * 10)-1, this.viewHeight - margin - 5, paint);
	    canvas.drawText(text, this.offsetX + this.viewWidth - 10 - length - ((text.length()>>1) * 10)+1, this.viewHeight - margin - 5, paint);
	    canvas.drawText(text, this.offsetX + this.viewWidth - 10 - length - ((text.length()>>1) * 10), this.viewHeight - margin - 5-1, paint);
	    canvas.drawText(text, this.offsetX + this.viewWidth - 10 - length - ((text.length()>>1) * 10), this.viewHeight - margin - 5+1, paint);

	    paint.setColor(Color.BLACK);
	    canvas.drawText(text, this.offsetX + this.viewWidth - 10 - length - ((text.length()>>1) * 10), this.viewHeight - margin - 5, paint);
	    
	    // The end ticks and baseline are drawn white at 4 px, then again in black at 2 px on top,
	    // which gives the bar a white halo.
	    paint.setStrokeWidth(4);
	    paint.setColor(Color.WHITE);
	    canvas.drawLine(this.offsetX + this.viewWidth - 12 - (length<<1), this.viewHeight - margin - 5-2, this.offsetX + this.viewWidth - 12 - (length<<1), this.viewHeight - margin + 3, paint);
	    canvas.drawLine(this.offsetX + this.viewWidth - 8, this.viewHeight - margin - 5-2, this.offsetX + this.viewWidth - 8, this.viewHeight - margin + 3, paint);
	    canvas.drawLine(this.offsetX + this.viewWidth - 12 - (length<<1)-1, this.viewHeight - margin + 1, this.offsetX + this.viewWidth - 8+1, this.viewHeight - margin + 1, paint);

	   
	    
	    paint.setStrokeWidth(2);
	    paint.setColor(Color.BLACK);
	    
	    // Square caps extend each black line by half the stroke width, so the corners meet.
	    paint.setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawLine(this.offsetX + this.viewWidth - 12 - (length<<1), this.viewHeight - margin - 5, this.offsetX + this.viewWidth - 12 - (length<<1), this.viewHeight - margin + 1, paint);
        canvas.drawLine(this.offsetX + this.viewWidth - 8, this.viewHeight - margin - 5, this.offsetX + this.viewWidth - 8, this.viewHeight - margin + 1, paint);
        canvas.drawLine(this.offsetX + this.viewWidth - 12 - (length<<1), this.viewHeight - margin + 1, this.offsetX + this.viewWidth - 8, this.viewHeight - margin + 1, paint);
        
	    
	}
	
	@Override
	public final MapPoint screenToPixel(int x, int y) {
	    MapPoint point = new MapPoint();
	    this.screenToPixelAt(new Point(x, y), point, this.centerX, this.centerY);
	    return point;
	}
	
	protected final void drawTitle(Canvas canvas) {
		// The flag is true only while the title is being drawn, and it is cleared on the early
		// return as well.
		this.drawingOverlay = true;
		if (this.overlayText == null) {
			this.drawingOverlay = false;
			return;
		}
		
		Paint paint = new Paint();
		paint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		paint.setTextSize(28);
		int length = (int)paint.measureText(this.overlayText);
		
		// The color literal has no alpha byte and would draw fully transparent. setAlpha must come
		// after setColor, because setColor overwrites the alpha.
		paint.setColor(0x6F95B1);
		paint.setAlpha(160);
		// The box is right-aligned and as wide as the measured text, from y 3 to 38; the text
		// baseline at 33 sits inside it.
		canvas.drawRect(new Rect(this.viewWidth- length, 3, this.viewWidth, 38), paint);
		paint.setColor(Color.BLACK);
		
		canvas.drawText(this.overlayText, this.viewWidth - length, 33, paint);
		
		this.drawingOverlay = false;
	}
	
	protected final void drawLogo(Canvas canvas) {
		if (this.logo != null) {
			Paint paint = new Paint();
			// Places the logo at the top right with a 5 px margin from the right and top edges.
			float x = this.viewWidth - this.logo.getWidth();
			float y = 5;
			x-= 5;
			canvas.drawBitmap(this.logo, x, y, paint);
		}
	}
	
	public final MapMessenger getMessenger() {
		return this.messenger;
	}

	public abstract void releaseResources();
	public abstract boolean isReady();
    protected abstract void onSizeReady();
    
	public final MapHost asMapHost() {
		return this;
	}
	
	public final int getZoomLevel() {
		return this.zoomLevel;
	}
	
	@Override protected void onDetachedFromWindow() {
		// Resources are released only if some were built for an earlier size.
		if (this.sized) {
			this.releaseResources();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * The overlay manager sees each key press before the default View handling decides the return
	 * value.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.overlayManager.onKeyDown();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) {
		this.overlayManager.onKeyUp();
		return super.onKeyUp(keyCode, event);
	}
	
	public boolean onSingleTapUp(MotionEvent ev) {
	    return this.overlayManager.onSingleTapUp();
	}
	
	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Resources for the old size are released before the new size is read and onSizeReady
		// builds new ones. On the first resize sized is still false, so nothing is released.
		if (this.sized) {
			this.releaseResources(); // 旧宽高显示的resource, 回收.
		}
		this.viewWidth = this.getWidth();
		this.viewHeight = this.getHeight();
		this.onSizeReady();
		this.sized = true;
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
	    this.overlayManager.onTouch();
	    // The listener, if one is set, sees the event; the event is always consumed.
	    if (this.listener != null) {
	        this.listener.onTouch(event);
	    }
		return true;
	}
	
	@Override protected void onWindowVisibilityChanged(int visibility) {
		// GONE releases resources. VISIBLE rebuilds them only when the view already has a positive
		// size; otherwise the rebuild waits for onSizeChanged. INVISIBLE changes nothing.
		if (visibility == View.GONE) {
			if (this.sized) {
				this.releaseResources();
			}
		} else if (visibility == View.VISIBLE) {
			this.dirty = false;
			int w = this.getWidth();
			int h = this.getHeight();
			if (w > 0 && h > 0) {
				this.viewWidth = this.getWidth();
				this.viewHeight = this.getHeight();
				this.onSizeReady();
				this.sized = true;
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
	
	public final MapPoint getCenter() {
		// Returns a fresh copy, so changing it does not move the map.
		return new MapPoint(this.centerX, this.centerY);
	}
	
	public final void notifyListeners() {
	}
	
	public final void initDebugPaint() {
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		paint.setTextSize(20);
		paint.setAntiAlias(true);
	}
	
	public final int getTileX() {
		// Center in pixels at the current zoom; for example, centerX 1000 at zoom 18 gives 250.
		return this.centerX >> (20 - this.zoomLevel);
	}
	
	public final int getTileY() {
		return this.centerY >> (20 - this.zoomLevel);
	}
	
	public final List getOverlays() {
		return this.overlayManager.getOverlays();
	}

	/**
	 * Downloads go on only while the map is not paused.
	 */
	public final boolean lazy() {
		return !this.paused;
	}
}
