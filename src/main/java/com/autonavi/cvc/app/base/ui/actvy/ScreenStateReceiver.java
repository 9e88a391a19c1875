/*
 * Receiver for screen off and on. While screenEventsEnabled is true, it marks the app as
 * background or foreground and notifies the application. It then calls the static
 * onScreenStateChanged hook once per ActvyBase on the shared stack, and any other action is
 * ignored.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;

import java.util.Iterator;

final class ScreenStateReceiver extends BroadcastReceiver {
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			Iterator iter;
			
			// Unlike the start and stop tasks, this ignores startedCount and reports background
			// even while activities are started.
			if (ActvyBase.screenEventsEnabled) {
				ActvyBase.inForeground = false;
				AppGlobals.app.onAppBackground();
			}
			
			// The hook is static, so the loop calls the same method once for each ActvyBase entry.
			iter = ActvyBase.activityStack.iterator();
			while (iter.hasNext()) {
				Activity activity = (Activity) iter.next();
				
				if (activity instanceof ActvyBase) {
					ActvyBase.onScreenStateChanged();
				}
			}
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			Iterator iter;
			
			if (ActvyBase.screenEventsEnabled) {
				ActvyBase.inForeground = true;
				AppGlobals.app.onAppForeground();
			}
			
			iter = ActvyBase.activityStack.iterator();
			while (iter.hasNext()) {
				Activity activity = (Activity) iter.next();
				
				if (activity instanceof ActvyBase) {
					ActvyBase.onScreenStateChanged();
				}
			}
		}
	}
};
