/*
 * Holds one map per integer type, created on the first request and then shared by every caller,
 * plus a list of listeners that are told which type changed. Callers change a map in place and
 * then call notifyDataChanged themselves; nothing here watches the maps. Notification iterates a
 * copy, so a listener may unregister during the callback.
 */
package com.autonavi.cvc.app.aacparkingshanghai.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <strong>功能：数据中心</strong> <p/>
 * 按类型保存各表(4 = 收藏, 加油站id对应收藏记录id), 表变化时通知注册的监听
 */
public class DataCenter {
	List listeners = new ArrayList();
	Map maps = new HashMap();
	
	public void registerListener(DataListener listener) {
		listeners.add(listener);
	}
	
	public void unregisterListener(DataListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * 类型为 type 的表, 第一次取时新建
	 */
	public Map getMap(int type) {
		Map map = (Map) maps.get(Integer.valueOf(type));
		if (map == null) {
			map = new HashMap();
			maps.put(Integer.valueOf(type), map);
		}
		return map;
	}
	
	/**
	 * 表修改后调用, 通知所有监听
	 */
	public void notifyDataChanged(int type) {
		Iterator iter = new ArrayList(listeners).iterator();
		while (iter.hasNext()) {
			((DataListener) iter.next()).onDataChanged(type);
		}
	}
}
