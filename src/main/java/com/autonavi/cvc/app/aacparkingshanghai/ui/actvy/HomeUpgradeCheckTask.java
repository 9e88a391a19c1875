/*
 * Checks off the UI thread whether a newer app version exists when the home screen starts.
 * runInBackground sends the installed versionCode and returns the reply data. It returns null when
 * the package lookup fails or the reply is not usable. onResult opens the upgrade screen with the
 * reply and finishes the home screen, but only when the reply lists download URLs; otherwise
 * nothing happens.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Software_Check_Update;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.util.TaskCallback;

/**
 * <strong>功能：启动时检查新版本</strong> <p/>
 * 服务器有新版本(回复中有下载地址)时打开升级界面并关闭首页
 */
final class HomeUpgradeCheckTask implements TaskCallback {
	final ActvyHome home;
	
	HomeUpgradeCheckTask(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public Object runInBackground() {
		int versionCode;
		try {
			versionCode = this.home.getPackageManager().getPackageInfo(this.home.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		cmd_Software_Check_Update cmd = new cmd_Software_Check_Update();
		// 渠道号由命令的公共参数 channel 带上
		cmd.putParams(null, String.valueOf(versionCode));
		_CmdRet ret = cmd.exec(AppGlobals.server);
		return ret.IsDataUseable() ? ret.data : null;
	}
	
	@Override
	public void onResult(Object result) {
		// A null result or an empty URL list both mean there is no update, so the home screen
		// stays open.
		if (result != null && !((TRet_Software_Check_Update) result).urls.isEmpty()) {
			Intent intent = new Intent(this.home, ActvyGeneralUpgrade.class);
			intent.putExtra("launchType", ActvyGeneralUpgrade.LAUNCH_TYPE_START);
			intent.putExtra("software", (TRet_Software_Check_Update) result);
			this.home.startActivity(intent);
			this.home.finish();
		}
	}
	
	@Override
	public boolean resolveBeforeExecute(ParseHolder holder) {
		return false;
	}
	
	@Override
	public boolean showsLoadingView() {
		// No loading view is shown, so the check runs unnoticed behind the home screen.
		return false;
	}
}
