package com.autonavi.cvc.app.aacparkingshanghai.ui.view;

/**
 * <strong>功能：视图所在的界面, 视图的数据变了时重建列表</strong> <p/>
 */
public interface ViewLifecycle {
	/**
	 * 丢掉已有的列表数据, 重新加载
	 */
	void resetAdapters();
}
