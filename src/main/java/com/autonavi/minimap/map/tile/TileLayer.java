/*
 * Map layer that draws 256-pixel quadkey tiles from a TileCache, only at zoom 10 and above. Tiles
 * that are not cached are scheduled through a TileDownloadQueue thread and a NetLoader. Each
 * frame, getVisibleTiles lists the keys covering the view from the center outward, updateTiles
 * swaps in cached tiles and counts or queues the rest, and each tile then draws itself. onDestroy
 * refills the cache, covering gaps by enlarging a quarter of the cached parent tile. onCreate must
 * run first, since it builds the cache and starts both threads; onPause stops them and clears the
 * cache.
 */
package com.autonavi.minimap.map.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.autonavi.minimap.map.MapConfig;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.layer.MapLayer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import com.autonavi.minimap.map.layer.NetLoader;

public final class TileLayer extends MapLayer{
	
	static int tileCount = 0;
	static int loadCount = 0;

	String baseUrl;
	TileCache cache;
	int downloadedBytes = 0;
	
	TileDownloadQueue loaderThread = null;
	NetLoader downloader = null;

	
	public TileLayer(MapView mapView) {
		super(mapView);
		this.zOrder = 1;
	}
	
	private void requestTiles(ArrayList requiredTiles){
		// An empty list returns before cancelAll, so queued work survives. Otherwise earlier tasks
		// are cancelled and every key is marked requested and added to one task tagged with the
		// current zoom.
		if(requiredTiles.size()==0)return;
		TileDownloadTask task = new TileDownloadTask(this);
		task.zoom = mapView.zoomLevel;
		loaderThread.cancelAll();
		for(int i=0;i<requiredTiles.size();i++){
			Tile t = (Tile)requiredTiles.get(i);
			this.downloader.markRequested(t.key);
			task.addKey(t.key);
		}
		this.loaderThread.enqueue(task);
	}
	
	@Override
	public final void onCreate() {
		File d = null, f = null;
		this.cache = new TileCache();
		// Tiles go under autonavi/mini_tmap on mounted external storage, otherwise under tr in the
		// app cache dir; mkdir results are not checked and both branches set storageMode 0.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			d = this.activity.getCacheDir();
			f = new File(d, "tr");
			if(!f.exists()){
				f.mkdir();
			}
			this.cache.diskCache.storageMode = 0;
		}else{
			d = Environment.getExternalStorageDirectory();
            f = new File(d, "autonavi");
            if(!f.exists()){
            	f.mkdir();
            }
            f = new File(f, "mini_tmap");
            if(!f.exists()){
            	f.mkdir();
            }
            this.cache.diskCache.storageMode = 0;
		}		
		this.cache.diskCache.init(this.cache, f);
		
		this.loaderThread = new TileDownloadQueue();
		this.loaderThread.layer = this;
		this.loaderThread.start();
		
		this.downloader = new NetLoader(this);
		this.downloader.start();			
	}

	@Override
	public final void onDraw(Canvas gc){
		if(this.mapView.zoomLevel<10)return;
		int cx = this.mapView.centerX;
		int cy = this.mapView.centerY;		
		
		StringBuffer projString = new StringBuffer();
		int zoom = this.mapView.zoomLevel;
		
		// create a list of tiles that would be needed to draw entire screen at this time
		ArrayList currentTiles = getVisibleTiles();
		
		// check cache as required, etc
		updateTiles(currentTiles, false);
		
		for(int i = 0; i < currentTiles.size(); i++){
			Tile t =	(Tile)currentTiles.get(i);
			if(t!=null){
				t.getBitmap();
				t.draw(gc, this.mapView, cx, cy, zoom);
			}
		}
				
		if(MapConfig.enabled){
			this.paint.setColor(Color.RED);
			gc.drawText(projString.toString(), 10, 50, this.paint);
		}
	}
	
	public final void setBaseUrl(String baseUrl){
		this.baseUrl = baseUrl;
	}
	
	/**
	 * For each visible key, a fresh cached tile replaces the placeholder in the caller's list.
	 * While the render thread is idle, an unforced hit is touched to stay recent, and a hit marked
	 * complete is requeued unless pending. A miss is queued unless pending. Only forced calls
	 * enqueue a task; unforced calls just add to pendingCount and call startLoading.
	 */
	public synchronized final void updateTiles(ArrayList currentTiles, boolean force){
		ArrayList requiredTiles = new ArrayList();
		for(int i =0;i<currentTiles.size();i++){
			
			Tile t = (Tile)currentTiles.get(i);
			
			Tile match = null;
						
			match = cache.getIfFresh(t.key);
			
			if(match != null){
				currentTiles.set(i, match);
				// only while the map is not animating
				if(!mapView.renderThread.isRunning()){
					// move the tile to the top of the cache
					if(!force)
						cache.touch(match.key);
					// check if complete
					if(match.isComplete()){
						// queue for loading
						if(!this.downloader.isPending(t.key)){
							requiredTiles.add(t);
						}
					}
				}
			}else{
				if(!this.downloader.isPending(t.key)){
					requiredTiles.add(t);
				}
			}
		}	
		
		// queue the missing tile requests
		if(requiredTiles.size()>0){
			if(force){
				this.downloader.pendingCount = 0;
				this.downloader.startLoading();
				requestTiles(requiredTiles);
			}else{
				this.downloader.pendingCount+=requiredTiles.size();
				this.downloader.startLoading();
			}
		}else{
			this.downloader.pendingCount = 0;
		}
	}
	
	/**
	 * True on the first key whose length equals the current zoom and whose tile coordinates lie in
	 * the view box. The box is the tile-space center plus and minus half the view size, with the
	 * upper-left corner taking the larger y.
	 */
	public final boolean anyVisible(Vector vector){
		boolean result = false;
		Point ul = new Point();
		Point lr = new Point();
		Hashtable projected = new Hashtable();
		
		ul.set(this.mapView.getTileX() - (this.mapView.viewWidth>>1),
			this.mapView.getTileY() + (this.mapView.viewHeight>>1));
		lr.set(this.mapView.getTileX() + (this.mapView.viewWidth>>1),
			this.mapView.getTileY() - (this.mapView.viewHeight>>1));
		
		Point ulPx = TileMath.tileToPixel(ul.x, ul.y);
		Point lrPx = TileMath.tileToPixel(lr.x, lr.y);
			
		for(int i=0;i<vector.size();i++){
			String key = (String)vector.get(i);
			
			Point coords = TileMath.quadKeyToPixel(key);
			
			if(key.length()==this.mapView.zoomLevel
				&&coords.x>=ulPx.x&&coords.x<=lrPx.x
				&&coords.y<=ulPx.y&&coords.y>=lrPx.y){
				result = true;
				break;
			}				
		}
		return result;
	}
	
	public final boolean isVisible(Tile tile){
		boolean result = false;
		// Same box test as anyVisible for one tile; a key of another length returns false before
		// the box is built.
		if(tile.key.length()==this.mapView.zoomLevel){
			Point ul = new Point();
			Point lr = new Point();
			ul.set(this.mapView.getTileX() - (this.mapView.viewWidth>>1),
				this.mapView.getTileY() + (this.mapView.viewHeight>>1));
			lr.set(this.mapView.getTileX() + (this.mapView.viewWidth>>1),
				this.mapView.getTileY() - (this.mapView.viewHeight>>1));
			
			Point ulPx = TileMath.tileToPixel(ul.x, ul.y);
			Point lrPx = TileMath.tileToPixel(lr.x, lr.y);
			Point coords = TileMath.quadKeyToPixel(tile.key);
			if(coords.x>=ulPx.x&&coords.x<=lrPx.x
					&&coords.y<=ulPx.y&&coords.y>=lrPx.y){
					result = true;
				}
		}
		return result;
	}
	
	public final void invalidate(){
		// postInvalidate is used because Android allows it from any thread, unlike
		// View.invalidate.
		mapView.postInvalidate();
	}
	
	public final HttpURLConnection openConnection(String urlString){
		HttpURLConnection connection = null;
		Proxy proxy = null;
		
		ConnectivityManager manager =
			(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	     
		NetworkInfo active = manager.getActiveNetworkInfo();
		if(active!=null){
			if(active.getType()==ConnectivityManager.TYPE_WIFI){
				// the Wi-Fi proxy settings are read but not applied
				android.net.Proxy.getHost(activity);
				android.net.Proxy.getPort(activity);
			}else{
				// On a non-Wi-Fi network the system default host and port become an HTTP proxy
				// when a host is set; with no active network no proxy is used.
				int port = -1;
				String host = android.net.Proxy.getDefaultHost();			
				port = android.net.Proxy.getDefaultPort();
				if (host != null) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
				}	
			}
		}		
		
		try {
			// The query is appended after /bmserver2/BMM? on the view's server URL and the
			// connection is only opened, not connected. On MalformedURLException or IOException
			// the debug paint is set up and null is returned.
			String rqstUrl = mapView.serverUrl + "/bmserver2/BMM?" + urlString;
			
			URL url = new URL(rqstUrl);
			if (proxy != null) {
		        connection = (HttpURLConnection) url.openConnection(proxy);
		    } else {
		        connection = (HttpURLConnection) url.openConnection();
		    }
		} catch (MalformedURLException e) {
			mapView.initDebugPaint();
		} catch (IOException e) {
			mapView.initDebugPaint();
		}
		return connection;
	}

	@Override
	public final void onPause() {
		if(this.loaderThread!=null){
			this.loaderThread.running = false;
		}
		if(this.downloader!=null){
			this.downloader.running = false;
		}		
		// cache is dereferenced unconditionally, so onCreate must have run before this.
		this.cache.clear();
	}
	
	public synchronized final ArrayList getVisibleTiles(){
		Point ul = new Point();
		Point lr = new Point();
		ArrayList currentTiles = new ArrayList(30);
		ul.set(this.mapView.getTileX() - (this.mapView.viewWidth>>1),
			this.mapView.getTileY() + (this.mapView.viewHeight>>1));
		lr.set(this.mapView.getTileX() + (this.mapView.viewWidth>>1),
			this.mapView.getTileY() - (this.mapView.viewHeight>>1));
		
		Point ulPx = TileMath.tileToPixel(ul.x, ul.y);
		Point lrPx = TileMath.tileToPixel(lr.x, lr.y);	
		
		Point tileGridDims = new Point();
		tileGridDims.x = lrPx.x - ulPx.x;
		tileGridDims.y = ulPx.y - lrPx.y;
		
		// Half the grid size in tiles, used as the center cell's index.
		int x_tiles = tileGridDims.x>>1;
		int y_tiles = tileGridDims.y>>1;
		int max_tiles = Math.max(x_tiles+1, y_tiles+1);
		
		// walk rings around the center, offsets in the order 0, -1, 1, -2, 2, ...
		for(int i=0; i<=max_tiles; i++){
			
			int x = 0;
			while(x <= i && x >= -i){
				int y = 0;
				while(y <= i && y >= -i){
					
					// Only cells on the border of ring i are taken, so each cell is added once,
					// nearest first. A 4 by 2 grid has 15 cells, all reached by rings 0 to 2, and
					// ring 3 adds none.
					if(x==i||x==-i||y==i||y==-i){
						
						int rel_x = x + x_tiles;
						int rel_y = y + y_tiles;
						
						// Cells outside 0..dims on either axis are dropped; posy counts down from
						// ulPx.y as rel_y grows.
						if(rel_x>=0&&rel_x<=tileGridDims.x&&rel_y>=0&&rel_y<=tileGridDims.y){
							Tile t = new Tile();
							int posx = ulPx.x + rel_x;
							int posy = ulPx.y - rel_y;
							int zoom = mapView.getZoomLevel();
							t.buildKey(posx, posy, zoom);
							currentTiles.add(t);
						}
					}
					
					if(y>0){
						y = -(y+1);
					}else if(y<0){
						y = -y;
					}else{
						y--;
					}
				}
				if(x>0){
					x = -(x+1);
				}else if(x<0){
					x = -x;
				}else{
					x--;
				}
			}
		}
		return currentTiles;
	}
	
	@Override
	public final void onDestroy() {
		
		// Because of this check, keys here have at least ten digits, so dropping the last digit
		// below always leaves a parent key.
		if(this.mapView.zoomLevel<10)return;
		
		ArrayList currentTiles = getVisibleTiles();
		ArrayList requiredTiles = new ArrayList(30);
		
       	for(int i =0;i<currentTiles.size();i++){
			
			Tile t = (Tile)currentTiles.get(i);
			
			Tile match = null;
						
			match = cache.getIfFresh(t.key);
			
			if(match != null){
				
				requiredTiles.add(match);
			}else{
				// A miss is synthesized from the parent key if that is cached with a bitmap; the
				// parent is touched to keep it cached.
				String parentKey = t.key.substring(0,t.key.length()-1);
				Tile parent = cache.getIfFresh(parentKey);
				if(parent!=null&&parent.getBitmap()!=null){
					this.cache.touch(parentKey);
					Bitmap b = null;
					try{
						b = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_4444);
					}catch(OutOfMemoryError e){
						// If the bitmap cannot be allocated, this key is skipped and stays
						// uncached.
						continue;
					}
					Canvas c = new Canvas(b);
					int xOff = 0;
					int yOff = 0;
			        // The last digit picks the quadrant as in Tile.buildKey. The parent is scaled
			        // 2x and shifted back by the quadrant offset, so digit 3 translates by (256,
			        // 256) and the parent's lower-right 128-px quarter fills the tile.
			        char q = t.key.charAt(t.key.length()-1);
			        if(q=='0'){ //TL
			            xOff = 0; yOff = 0;
			        }else if(q=='1'){ //TR
			            xOff = 256; yOff = 0;
			        }else if(q=='2'){ //BL
			            xOff = 0; yOff = 256;
			        }else{ //BR
			            xOff = 256; yOff = 256;
			        }		        
			        Matrix m = new Matrix();
					m.postScale(2.0f, 2.0f);
					m.postTranslate(-xOff, -yOff);
					this.paint.setFilterBitmap(true);
					c.drawBitmap(parent.getBitmap(), m, this.paint);
					// Filtering is switched off again because the paint is shared with onDraw.
					this.paint.setFilterBitmap(false);
					Tile newTile = new Tile();		
					// Marked complete, so the next idle updateTiles requeues this key unless it is
					// pending.
					newTile.set(t.key, b, parent.zoom, parent.scale, true);
					requiredTiles.add(newTile);
				}
			}
		}
        for(int i=0;i<requiredTiles.size();i++){
        	this.cache.put(this, (Tile)requiredTiles.get(i));
        	this.cache.touch(((Tile)requiredTiles.get(i)).key);
        }
	}
	
}
