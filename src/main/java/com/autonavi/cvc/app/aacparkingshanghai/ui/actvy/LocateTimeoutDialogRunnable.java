/*
 * Runnable that builds and shows an alert asking whether to query with the last cached location,
 * showing the cached address and the formatted time of the cached fix.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.app.AlertDialog;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;

/**
 * <strong>功能：显示定位超时对话框</strong>
 * <p>
 */
final class LocateTimeoutDialogRunnable implements Runnable {
	final ActvyHome home;
	
	LocateTimeoutDialogRunnable(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		String title = AppGlobals.appContext.getResources().getString(R.string.YONGHUQUERENG);
		String okText = AppGlobals.appContext.getResources().getString(R.string.QUEDING);
		String cancelText = AppGlobals.appContext.getResources().getString(R.string.QUXIAO);
		// The shown dialog is kept on the home screen's timeoutDialog field. The confirm button
		// gets a listener bound to this runnable, while cancel has none. The cached location must
		// be non-null, since its time field is read while the message is built.
		this.home.timeoutDialog = new AlertDialog.Builder(this.home)
				.setTitle(title)
				.setMessage(
						"定位超时,是否使用上次的定位位置进行查询\n"
						+ "地址："
						+ AppGlobals.LocationCache.getAddress()
						+ "\n"
						+ "时间："
						+ ActvyHome.formatTime(AppGlobals.LocationCache.getLocation().time))
						.setPositiveButton(okText, new LocateDialogConfirmListener(this))
						.setNegativeButton(cancelText, null)
						.show();
	}
}
