/*
 * Dialog button handler that cancels the upgrade screen's upgrade controller on any click,
 * regardless of which button fired it.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnClickListener {
	final ActvyGeneralUpgrade upgrade;
	
	UpgradeCancelListener(ActvyGeneralUpgrade upgrade) {
		this.upgrade = upgrade;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		upgrade.upgradeController.cancel();
	}
}
