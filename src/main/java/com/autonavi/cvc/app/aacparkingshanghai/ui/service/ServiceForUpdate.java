/*
 * Service that downloads an upgrade package from the URL in the start intent and shows its
 * progress as notification 5. onStartCommand builds that notification with a custom layout whose
 * tap target is a placeholder intent, posts it, and publishes it in the static downloading field.
 * It then starts a download task whose listener sends messages to the handler field. That handler
 * redraws the progress or switches the notification to its install or failure state.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.autonavi.cvc.app.aacparkingshanghai.DownloadTask;
import com.autonavi.cvc.app.aacparkingshanghai.R;

public class ServiceForUpdate extends Service {
	PendingIntent resultIntent;// 用来在下载完成时通知用户的 里面有一个intent 用来跳转到安装apk
	Intent detailIntent;
	String apkPath = "";
	NotificationManager notificationManager;
	Notification notification;
	int progress;
	DownloadTask downloader = null;
	/** 正在下载的通知(5), 下载完成或失败后为 null */
	public static Notification downloading = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	String downloadUrl = "";// 下载地址
	
	@Override
	public void onDestroy() {
		if (this.notificationManager != null) {
			this.notificationManager.cancel(5);
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With a null intent, nothing is set up, no download starts, and 0 is returned instead of
		// the superclass value.
		int ret = 0;
		if (intent != null) {
			this.downloadUrl = intent.getStringExtra("url.index");
			// 传入下载源url PATH 默认为空
			this.downloader = new DownloadTask(this.downloadUrl, null);
			// 先生成一个占位Intent
			this.detailIntent = new Intent(this, UpdatePlaceholderActivity.class);
			this.resultIntent = PendingIntent.getActivity(this, 0,
					this.detailIntent, 0);
			// 获取系统提供的通知Manager
			this.notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			this.notification = new Notification();
			// 初始化Notification
			this.notification.icon = R.drawable.logo;
			this.notification.tickerText = "易泊升级通知";
			// 设置下载的界面
			this.notification.contentView = new RemoteViews(this.getPackageName(),
					R.layout.vw_download);
			this.notification.contentIntent = this.resultIntent;
			// 显示通知
			this.notificationManager.notify(5, this.notification);
			downloading = this.notification;
			this.downloader.setDownloadListener(new UpdateProgressListener(this));
			this.downloader.start();
			ret = super.onStartCommand(intent, flags, startId);
		}
		
		return ret;
	}
	
	/**
	 * Created when the service object is constructed, so it is bound to the looper of the
	 * constructing thread; download callbacks touch the notification only through it.
	 */
	Handler handler = new UpdateResultHandler(this);
	/**
	 * Static, so it is shared by all service instances; the progress listener reads it to allow at
	 * most one progress message per second.
	 */
	static long lastProgressTime = 0;
}
