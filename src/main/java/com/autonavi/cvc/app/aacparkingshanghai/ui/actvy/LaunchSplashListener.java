/*
 * Dialog button handler that tries to open a splash activity in a separate package as a
 * launcher-style main entry in a new task. When that start succeeds, it clears download
 * notification 5 and exits this app.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

final class LaunchSplashListener implements DialogInterface.OnClickListener {
	final ActvyHome home;
	
	LaunchSplashListener(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The activity is started first, so if the start throws, both the notification removal and
		// the exit are skipped and only the toast runs.
		try {
			Intent i = new Intent();
			i.setClassName("com.autonavi.cvc.app.aac", "com.autonavi.cvc.app.aac"
					+ ".ui.actvy.ActvySplash");
			i.setAction(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.home.startActivity(i);
			// 退出前清除下载通知
			if (this.home.notificationManager != null) {
				this.home.notificationManager.cancel(5);
			}
			ActvyBase.exitApp();
		} catch (Exception e) {
			// 全国版未安装或无法启动: 留在本应用
			Toast.makeText(this.home, "无法打开易泊全国版", Toast.LENGTH_SHORT).show();
		}
	}
}
