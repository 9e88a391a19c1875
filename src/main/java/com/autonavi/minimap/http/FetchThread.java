/*
 * Runs one HTTP GET on a background thread and reports the outcome through a listener. run chooses
 * a proxy from the active network and reads the whole body into memory. On success it passes the
 * bytes to the result with setData and then calls onComplete. On a bad URL or an I/O error it
 * calls markError and then onFailed. The listener, request and result must all be set before
 * execute, because run dereferences each without checks. Callbacks run on this worker thread, and
 * a Thread can start only once, so each fetch needs a new instance.
 */
package com.autonavi.minimap.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

/**
 * FetchThread is a thread to fetch data from server.
 */
public final class FetchThread extends Thread {
	
	/* context is used for ConnectivityManager, TelephonyManager ... */
	Context context;
	FetchListener listener;
	UrlRequest   request;
	FetchResult  result;
	
	/* if cancelled == true, the read loop stops and no callback is made */
	private boolean cancelled = false;
	/* true while a request is in progress */
	boolean requesting;
	
	/**
	 * The context must be non-null, because run reads the connectivity service through it.
	 */
	public FetchThread(Context context) {
		this.context = context;
	}
	
	/**
	 * start the fetch thread. called by caller.
	 */
	public final void execute() {
		start();
	}
	
	public final void setListener(FetchListener listener) {
		this.listener = listener;
	}
	
	public final void setRequest(UrlRequest request) {
		this.request = request;
		context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public final void setResult(FetchResult result) {
		this.result = result;
	}
	
	@Override
	public final void run() {
		InputStream          res = null;
		HttpURLConnection    con = null;
		ConnectivityManager ctvs = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active; then no proxy is set and the connection is tried
        // directly.
        NetworkInfo       netInfo = ctvs.getActiveNetworkInfo();
        Proxy               proxy = null;
		String               host = null;
		int                  port = 0;
		if (netInfo != null) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				// the wifi proxy is looked up but not used
				host = android.net.Proxy.getHost(context);
				port = android.net.Proxy.getPort(context);
			} else {
				// On non-Wi-Fi networks the system default HTTP proxy is used if there is one; a
				// null host means a direct connection.
				host = android.net.Proxy.getDefaultHost();
				port = android.net.Proxy.getDefaultPort();
				if (host != null) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
				}
			}
		}
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			String urlstr = this.request.getUrl();
			Log.d("minimap", urlstr);
			URL url = new URL(urlstr);
			
			requesting = true;
			if (proxy != null) {
				con = (HttpURLConnection) url.openConnection(proxy);
			} else {
				con = (HttpURLConnection) url.openConnection();
			}
			
			if (con != null) {
				// Connecting and each read wait 30 s at most; a reply that stalls ends in onFailed.
				con.setConnectTimeout(30000);
				con.setReadTimeout(30000);
				con.setRequestMethod("GET");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				
				// A 4xx or 5xx status makes getInputStream throw an IOException, so such a request
				// ends in onFailed.
				res = con.getInputStream();
				byte[] buf = new byte[128];
				int    len;
				// read returns -1 only at end of stream. Cancellation is checked only after a
				// chunk arrives, so a read that is blocking is not interrupted.
				while ((len = res.read(buf)) >= 0) {
					if (this.cancelled) { // user want to quit
						this.requesting = false;
						break;
					} else {
						buffer.write(buf, 0, len);
					}
				}
				
				this.requesting = false;
				// setData runs before onComplete, so the listener receives a result that is
				// already filled.
				if (!this.cancelled) {
					byte[] data = buffer.toByteArray();
					this.result.setData(data);
					this.listener.onComplete(request, result);
				}
			}
		} catch (MalformedURLException ex) {
			// Both failure paths mark the result before calling onFailed. Runtime exceptions are
			// not caught, so they escape with no callback.
			if (!this.cancelled) {
				this.result.markError();
				this.listener.onFailed(request);
			}
		} catch (IOException ex) {
			if (!this.cancelled) {
				this.result.markError();
				this.listener.onFailed(request);
			}
		} finally {
			// Cleanup runs on every path, including cancellation, and any failure to close is
			// ignored.
			try {
				buffer.close();
			} catch (Exception ex) {}
			if (res != null) {
				try {
					res.close();
				} catch (Exception ex) {}
			}
			if (con != null) {
				try {
					con.disconnect();
				} catch (Exception ex) {}
			}
			this.requesting = false;
		}
	}
	
}
