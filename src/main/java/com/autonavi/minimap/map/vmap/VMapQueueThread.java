/*
 * Background thread that writes VMapItems one at a time. Other threads enqueue into a synchronized
 * list, and run takes the head, skips it when prepareItem rejects its key, writes it into the
 * native engine and redraws the view.
 */
package com.autonavi.minimap.map.vmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 后台逐个处理队列中瓦片写入操作的线程。
 */
public final class VMapQueueThread extends Thread {
	
	VMapView mapView;
	boolean running = true;

	private final List queue = Collections.synchronizedList(new ArrayList());
	
	/**
	 * 构造函数
	 */
	public VMapQueueThread(VMapView view) {
		this.mapView = view;
	}
	
	/**
	 * 添加瓦片至队列中
	 */
	public final void enqueue(VMapItem item) {
		queue.add(item);
	}
	
	/**
	 * 瓦片是否处于缓存队列中
	 */
	public final boolean isQueued(String key) {
		// The list is not locked across the scan, so a concurrent remove can throw; any exception
		// reports the key as not queued.
		try {
			for (int i = 0; i < queue.size(); i ++) {
				VMapItem item = (VMapItem) queue.get(i);
				if (item.key.equals(key))
					return true;
			}
			return false;
		}
		catch (Exception ex) {
			return false;
		}
	}
	
	/**
	 * 运行缓存写入线程
	 */
	@Override
	public final void run() {
		while (running)
		{
			if (queue.size() > 0) {
				VMapItem item = (VMapItem) queue.remove(0);
				if (mapView.prepareItem(item.key) == false)
					continue;
				item.writeTile(mapView.nativeEngine);
				mapView.postInvalidate();
			}
			
			// An item rejected by prepareItem skips this sleep, so the next item is taken at once;
			// written items are spaced by at least 50 ms.
			try {sleep(50);} catch (Exception ex) {}
		}
	}
}
