/*
 * Runs 100 ms after each onStop and reports the background once, when no activity is started and
 * the app was marked foreground.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;

final class BackgroundPauseTask implements Runnable {
	public final void run() {
		if (ActvyBase.inForeground && ActvyBase.startedCount == 0) {
			ActvyBase.inForeground = false;
			AppGlobals.app.onAppBackground();
		}
	}
}
