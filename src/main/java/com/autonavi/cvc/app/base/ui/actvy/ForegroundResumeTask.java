package com.autonavi.cvc.app.base.ui.actvy;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;

/**
 * inForeground is true while the app is reported in the foreground, so this fires once per
 * transition.
 */
final class ForegroundResumeTask implements Runnable {
	public final void run() {
		if (ActvyBase.startedCount > 0 && !ActvyBase.inForeground) {
			ActvyBase.inForeground = true;
			AppGlobals.app.onAppForeground();
		}
	}
}
