/*
 * Dialog button handler that removes download notification 5 if the home screen has a notification
 * manager, then exits the app; unlike the cancel-notification variant, it skips the cleanup step.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

/**
 * <strong>功能：清除下载通知并退出应用</strong> <p/>
 */
final class HomeExitCancelListener implements DialogInterface.OnClickListener {
	final ActvyHome home;
	
	HomeExitCancelListener(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.home.notificationManager != null) {
			this.home.notificationManager.cancel(5);
		}
		ActvyBase.exitApp();
	}
}
