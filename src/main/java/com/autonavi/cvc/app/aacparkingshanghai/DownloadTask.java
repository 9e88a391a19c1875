/*
 * Downloads one URL into a file on a thread of its own and reports each step to the listener on
 * that thread. run calls the listener without a null check, so a listener is set before start.
 * cancel only raises a volatile flag that the read loop checks.
 */
package com.autonavi.cvc.app.aacparkingshanghai;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <strong>功能：HTTP 下载</strong> <p/>
 * 在自己的线程中把 url 下载到 savePath(为空时为应用文件目录下的 update.apk), 下载时回调 DownloadListener;
 * cancel() 停止下载
 */
public class DownloadTask implements Runnable {
	String url;
	String filePath;
	DownloadListener listener = null;
	/**
	 * Written by the caller's thread and read by the download thread, which is why it is volatile.
	 */
	volatile boolean cancelled = false;
	
	public DownloadTask(String url, String savePath) {
		this.url = url;
		// When savePath is null the file is update.apk in the app files directory; this needs
		// AppGlobals.context to be set already.
		this.filePath = savePath != null ? savePath
				: new File(AppGlobals.context.getFilesDir(), "update.apk").getPath();
	}
	
	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	public void start() {
		new Thread(this, "download").start();
	}
	
	public void cancel() {
		cancelled = true;
	}
	
	public String getFilePath() {
		return filePath;
	}
	
	@Override
	public void run() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 becomes an IOException and ends in onDownloadFailed.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			int saved = 0;
			InputStream in = conn.getInputStream();
			// FileOutputStream truncates the file, so every run starts from byte 0, matching saved
			// starting at 0.
			OutputStream out = new FileOutputStream(filePath);
			listener.onDownloadBegin(saved, total);
			byte[] buffer = new byte[8192];
			try {
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					// Checked after each read and before the write, so the chunk just read is
					// dropped. The return still closes both streams in finally, leaves the partial
					// file, and fires neither finished nor failed.
					if (cancelled) {
						listener.onDownloadPaused();
						return;
					}
					out.write(buffer, 0, n);
					saved += n;
					// If every read fills the 8192-byte buffer, a 20000-byte body reports 8192,
					// 16384 and then 20000.
					listener.onDownloadProgress(saved, total);
				}
			} finally {
				out.close();
				in.close();
			}
			// 安装程序要能读这个文件
			new File(filePath).setReadable(true, false);
			listener.onDownloadFinished();
		} catch (IOException e) {
			// An IOException from connecting, reading, writing or closing ends here; a partial
			// file stays on disk.
			listener.onDownloadFailed();
		}
	}
}
