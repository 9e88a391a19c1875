/*
 * Runs a TaskCallback as an AsyncTask, with runInBackground doing the work off the UI thread and
 * onResult receiving its value afterwards. In onPreExecute the callback may instead fill the
 * shared holder, and that value is then delivered at once.
 */
package com.autonavi.cvc.lib.util;

import android.os.AsyncTask;

public class CallbackTask extends AsyncTask<Object, Void, Object> {
	
	public final TaskCallback getCallback() {
		return callback;
	}
	
	public final void setCallback(TaskCallback callback) {
		this.callback = callback;
	}
	
	public final TaskCallback getActiveCallback() {
		return activeCallback;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		if (callback != null) {
			activeCallback = callback;
			result = activeCallback.runInBackground();
		}
		return result;
	}

	@Override
	protected void onCancelled() {
		callback = null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Clearing activeCallback here keeps getActiveCallback non-null only from the start of the
		// background call until its result arrives.
		activeCallback = null;
		if (callback != null)
			callback.onResult(result);
	}

	@Override
	protected void onPreExecute() {
		// The callback may supply a result up front, in which case the background work is skipped.
		if (callback != null && callback.resolveBeforeExecute(holder)) {
			cancel(true);
			onPostExecute(holder.result);
		}
	}
	
	ParseHolder holder = new ParseHolder();
	protected TaskCallback callback = null;
	protected TaskCallback activeCallback = null;
}
