package com.autonavi.cvc.app.aacparkingshanghai.data;

/**
 * <strong>功能：数据中心的数据变化监听</strong> <p/>
 */
public interface DataListener {
	/**
	 * 数据中心中类型为 type 的表变化后调用
	 */
	void onDataChanged(int type);
}
