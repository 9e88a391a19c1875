/*
 * Callbacks a DownloadTask makes on its download thread: one begin, then progress after each
 * chunk, and one of finished, paused or failed.
 */
package com.autonavi.cvc.app.aacparkingshanghai;

/**
 * <strong>功能：下载进度监听</strong> <p/>
 * 在下载线程调用
 */
public interface DownloadListener {
	void onDownloadFailed();
	
	/**
	 * 开始下载: 已保存的和全部的字节数
	 */
	void onDownloadBegin(int saved, int total);
	
	/**
	 * 下载被取消
	 */
	void onDownloadPaused();
	
	void onDownloadProgress(int saved, int total);
	
	void onDownloadFinished();
}
