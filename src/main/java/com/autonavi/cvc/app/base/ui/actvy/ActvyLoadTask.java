/*
 * Load task bound to one ActvyBase. Before running it shows the owner's loading view unless the
 * callback opts out, and on completion or cancellation it hides the view and clears owner.loadTask
 * so startLoad can start again.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.view.View;

import com.autonavi.cvc.lib.util.CallbackTask;

final class ActvyLoadTask extends CallbackTask {
	final ActvyBase owner;
	
	ActvyLoadTask(ActvyBase owner) {
		this.owner = owner;
	}
	
	protected final void onCancelled() {
		owner.loadingView.setVisibility(View.GONE);
		owner.loadTask = null;
		super.onCancelled();
	}
	
	protected final void onPostExecute(Object result) {
		owner.loadingView.setVisibility(View.GONE);
		owner.loadTask = null;
		super.onPostExecute(result);
	}
	
	protected final void onPreExecute() {
		super.onPreExecute();
		
		// If the task was cancelled before running, only the owner's reference is cleared and the
		// loading view is never shown.
		if (isCancelled()) {
			owner.loadTask = null;
		} else {
			if (callback == null || callback.showsLoadingView()) {
				owner.loadingView.setVisibility(View.VISIBLE);
			}
		}
	}
}
