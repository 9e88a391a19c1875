package com.autonavi.cvc.app.aacparkingshanghai.ui.view;

/**
 * <strong>功能：界面外框中的视图所在的界面</strong> <p/>
 */
public interface ActivityHost {
	/**
	 * 帮助面板关闭后调用
	 */
	void onHelpPanelClosed();
}
