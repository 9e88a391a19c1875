/*
 * Dialog button handler that forwards every click, whatever the button index, to the home screen's
 * retry method.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;

/**
 * <strong>功能：重试的点击监听</strong>
 * <p>
 */
final class HomeRetryListener implements DialogInterface.OnClickListener {
	final ActvyHome home;
	
	HomeRetryListener(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.home.retry();
		
	}
}
