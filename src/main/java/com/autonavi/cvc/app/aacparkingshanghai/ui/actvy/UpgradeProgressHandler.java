/*
 * Handler that redraws the home screen's download notification. Message 0 shows msg.obj followed
 * by a percent sign and sets the bar from the home's progress field. Message 1 forces the text and
 * bar to 100. Both re-post notification 5.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.os.Handler;
import android.os.Message;

import com.autonavi.cvc.app.aacparkingshanghai.R;

/**
 * <strong>功能：更新下载通知中的进度</strong> <p/>
 */
final class UpgradeProgressHandler extends Handler {
	final ActvyHome home;
	
	UpgradeProgressHandler(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Other message codes are ignored; the home screen's notification, its content view and
		// the manager must all exist before message 0 or 1 arrives.
		switch (msg.what) {
		case 0: {
			this.home.notification.contentView.setTextViewText(
					R.id.content_view_text1, msg.obj + "%");
			this.home.notification.contentView.setProgressBar(
					R.id.content_view_progress, 100, this.home.progress, false);
			this.home.notificationManager.notify(5, this.home.notification);
		}
			break;
		
		case 1: {
			this.home.notification.contentView.setTextViewText(
					R.id.content_view_text1, "100%");
			this.home.notification.contentView.setProgressBar(
					R.id.content_view_progress, 100, 100, false);
			this.home.notificationManager.notify(5, this.home.notification);
		}
			break;
		}
	}
}
