/*
 * Dialog button handler that always finishes the upgrade screen. When the screen was launched at
 * start-up and the upgrade flag is not "1", it opens the home screen first.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * <strong>功能：升级对话框按钮的点击监听，关闭升级界面</strong> <p/>
 */
final class UpgradeDismissListener implements DialogInterface.OnClickListener {
	final ActvyGeneralUpgrade upgrade;
	
	UpgradeDismissListener(ActvyGeneralUpgrade upgrade) {
		this.upgrade = upgrade;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 需要时先进入首页
		if (this.upgrade.launchType == ActvyGeneralUpgrade.LAUNCH_TYPE_START && !this.upgrade.upgradeFlag.equals("1")) {
			Intent toCurrentVersionIntent = new Intent(this.upgrade,
					ActvyHome.class);
			this.upgrade.startActivity(toCurrentVersionIntent);
		}
		
		this.upgrade.finish();
	}
}
