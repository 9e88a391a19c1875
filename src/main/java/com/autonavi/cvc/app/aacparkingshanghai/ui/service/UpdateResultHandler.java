/*
 * Handler that applies download events to notification 5. Message 0 updates the text and bar.
 * Message 1 marks completion and makes the notification open the package installer on the
 * downloaded file. Message -1 marks failure, and any other code calls stopService with the
 * placeholder intent.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.autonavi.cvc.app.aacparkingshanghai.R;

import java.io.File;

/**
 * <strong>功能：处理下载新版本的结果</strong> <p/>
 */
final class UpdateResultHandler extends Handler {
	final ServiceForUpdate service;
	
	UpdateResultHandler(ServiceForUpdate service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			this.service.notification.contentView.setTextViewText(R.id.content_view_text1, msg.obj + "%");
			this.service.notification.contentView.setProgressBar(R.id.content_view_progress, 100, this.service.progress,
					false);
			this.service.notificationManager.notify(5, this.service.notification);
		}
			break;
		
		case 1: {
			// Cleared first so the static field stops pointing at an in-progress download once it
			// has finished.
			ServiceForUpdate.downloading = null;
			this.service.notification.contentView.setTextViewText(R.id.content_view_text1, "100%");
			this.service.notification.contentView.setProgressBar(R.id.content_view_progress, 100, 100, false);
			this.service.notificationManager.notify(5, this.service.notification);
			Toast.makeText(this.service, "升级下载成功，请点击安装！", Toast.LENGTH_SHORT).show();
			Intent installIntent = new Intent();
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setAction(Intent.ACTION_VIEW);
			// The file path is read from the downloader only at completion; the new pending intent
			// built from it replaces the placeholder one as the notification's tap target.
			this.service.apkPath = this.service.downloader.getFilePath();
			Uri uri = Uri.fromFile(new File(this.service.apkPath));
			installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
			this.service.resultIntent = PendingIntent.getActivity(this.service, 0, installIntent, 0);
			this.service.notification.defaults = Notification.DEFAULT_SOUND;// 设置默认声音
			this.service.notification.setLatestEventInfo(this.service, "易泊", "下载完成,点击安装!",
					this.service.resultIntent);
			this.service.notificationManager.notify(5, this.service.notification);
			this.service.stopService(this.service.detailIntent);
			
		}
			break;
		
		case -1: {
			ServiceForUpdate.downloading = null;
			// Failure keeps the existing placeholder pending intent, so tapping the failed
			// notification does not open an installer.
			this.service.notification.setLatestEventInfo(this.service, "易泊", "下载失败！", this.service.resultIntent);
			this.service.notificationManager.notify(5, this.service.notification);
		}
			break;
		
		default: {
			this.service.stopService(this.service.detailIntent);
		}
			break;
		}
	}
}
