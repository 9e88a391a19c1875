/*
 * Handles the back key on the download progress dialog, which is already dismissed when onCancel
 * runs. It asks a non-cancelable question: "continue" shows the progress dialog again and confirm
 * goes to UpgradeOuterCancelListener. Nothing here stops the DownloadTask, so it keeps running
 * meanwhile.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.autonavi.cvc.app.aacparkingshanghai.R;

/**
 * <strong>功能：下载进度框被返回键关闭时，确认是否取消下载</strong> <p/>
 */
final class ActvyUpgradeHolder implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	final ActvyGeneralUpgrade upgrade;
	
	ActvyUpgradeHolder(ActvyGeneralUpgrade upgrade) {
		this.upgrade = upgrade;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		new AlertDialog.Builder(this.upgrade)
				.setTitle(this.upgrade.getString(R.string.YONGHUQUERENG))
				.setMessage("确定取消下载吗？")
				.setPositiveButton(this.upgrade.getString(R.string.QUEDING), new UpgradeOuterCancelListener(this))
				.setNegativeButton("继续下载", this)
				.setCancelable(false)
				.show();
	}
	
	/**
	 * 继续下载: 再显示进度框
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.upgrade.progressDialog.show();
	}
}
