/*
 * Dialog button handler that reaches through the holder to its upgrade screen's controller and
 * cancels it, so the holder's upgrade field must already be set.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;

/**
 * <strong>功能：</strong>升级对话框按钮的点击监听 <p/>
 */
final class UpgradeOuterCancelListener implements DialogInterface.OnClickListener {
	final ActvyUpgradeHolder holder;
	
	UpgradeOuterCancelListener(ActvyUpgradeHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.holder.upgrade.upgradeController.cancel();
	}
}
