/*
 * Confirm-button handler for the location-timeout dialog: it uses the owning runnable's home
 * activity to open the parking list screen, passing the isNeedLocate extra as true.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * <strong>功能：定位的对话框的确认按钮监听</strong> <p/>
 */
final class LocateDialogConfirmListener implements DialogInterface.OnClickListener {
	final LocateTimeoutDialogRunnable owner;
	
	LocateDialogConfirmListener(LocateTimeoutDialogRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.owner.home, ActvyParkingList.class);
		intent.putExtra("isNeedLocate", true);
		this.owner.home.startActivity(intent);
		
	}
}
