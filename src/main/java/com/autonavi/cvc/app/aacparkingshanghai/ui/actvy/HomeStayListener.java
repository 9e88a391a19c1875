/*
 * Dialog button handler that holds the home screen but has an empty click method, so pressing it
 * changes nothing.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;

final class HomeStayListener implements DialogInterface.OnClickListener {
	final ActvyHome home;
	
	HomeStayListener(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// no-op
	}
}
