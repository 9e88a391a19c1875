/*
 * Download callback that turns events into handler messages for the service: 0 for progress, 1 for
 * finish and -1 for failure, while pause does nothing. Progress messages carry a whole percentage
 * in obj and also write the service's progress field.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.service;

import android.os.Message;

import com.autonavi.cvc.app.aacparkingshanghai.DownloadListener;

/**
 * <strong>功能：新版本下载进度监听</strong> <p/>
 */
final class UpdateProgressListener implements DownloadListener {
	final ServiceForUpdate service;
	
	UpdateProgressListener(ServiceForUpdate service) {
		this.service = service;
	}
	
	@Override
	public void onDownloadFailed() {
		this.service.handler.sendEmptyMessage(-1);
	}
	
	@Override
	public void onDownloadBegin(int saved, int total) {
		Message msg = new Message();
		msg.what = 0;
		// Multiplying as a long before dividing keeps saved times 100 from overflowing int; for
		// example, saved 512 and total 2048 gives 51200 / 2048 = 25.
		msg.obj = (int) ((long) saved * 100 / total);
		this.service.progress = (int) ((float) saved / total * 100);
		this.service.handler.sendMessage(msg);
	}
	
	@Override
	public void onDownloadPaused() {
	}
	
	@Override
	public void onDownloadProgress(int saved, int total) {
		long now = System.currentTimeMillis();
		// 每秒最多更新一次进度
		if (now - ServiceForUpdate.lastProgressTime >= 1000) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = (int) ((long) saved * 100 / total);
			this.service.progress = (int) ((float) saved / total * 100);
			this.service.handler.sendMessage(msg);
			ServiceForUpdate.lastProgressTime = now;
		}
	}
	
	@Override
	public void onDownloadFinished() {
		this.service.handler.sendEmptyMessage(1);
	}
}
