/*
 * Built from the "software" extra: the first URL entry gives the download address, and a dialog
 * shows the version and note. The neutral button hands the URL to ServiceForUpdate, and the
 * positive button runs a DownloadTask here with a progress dialog. Download callbacks come on the
 * download thread and become handler messages, so all dialog work happens on the UI thread. A
 * finished download opens the installer and closes the activity; a failure or a cancel goes back
 * to the upgrade dialog.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.autonavi.cvc.app.aacparkingshanghai.DownloadListener;
import com.autonavi.cvc.app.aacparkingshanghai.DownloadTask;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.aacparkingshanghai.ui.service.ServiceForUpdate;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;

import java.io.File;

/**
 * <strong>功能：升级</strong> <p/>
 * 显示新版本的版本号和说明: 立即升级(前台下载, 进度框可取消, 完成后安装), 后台下载(ServiceForUpdate), 以后再说.
 * 强制升级(upgradeFlag 为 "1")时不回首页
 */
public class ActvyGeneralUpgrade extends ActvyBase
		implements DialogInterface.OnClickListener, DownloadListener, Handler.Callback {
	/** 启动时检查到新版本而打开 */
	public static final int LAUNCH_TYPE_START = 1;
	int launchType = 0;
	/** "1": 强制升级 */
	String upgradeFlag = "0";
	DownloadTask upgradeController = null;
	String downloadUrl = "";
	AlertDialog upgradeDialog = null;
	ProgressDialog progressDialog = null;
	/**
	 * Created along with the activity on the UI thread, so it is bound to that looper and
	 * handleMessage runs there.
	 */
	Handler handler = new Handler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchType = getIntent().getIntExtra("launchType", 0);
		TRet_Software_Check_Update software = (TRet_Software_Check_Update) getIntent().getSerializableExtra("software");
		// 升级规则 2: 强制升级
		upgradeFlag = "2".equals(software.f_rule) ? "1" : "0";
		TRet_Software_Check_Update.Urls file = (TRet_Software_Check_Update.Urls) software.urls.get(0);
		downloadUrl = "http://" + file.f_host + ":" + file.f_port + file.f_path;
		// Not cancelable, so the back key cannot close it and only the three buttons do.
		upgradeDialog = new AlertDialog.Builder(this)
				.setTitle("发现新版本 " + software.f_version)
				.setMessage(software.f_note)
				.setPositiveButton("立即升级", this)
				.setNeutralButton("后台下载", this)
				.setNegativeButton("以后再说", new UpgradeDismissListener(this))
				.setCancelable(false)
				.show();
	}
	
	@Override
	public void initViews() {
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive and neutral buttons reach this listener, since the negative button has
		// its own.
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			Intent intent = new Intent(this, ServiceForUpdate.class);
			intent.putExtra("url.index", downloadUrl);
			startService(intent);
			// After the service starts, the same close path as the negative button runs.
			new UpgradeDismissListener(this).onClick(dialog, which);
			return;
		}
		// A new task for each click, with the default save path, so a retry after a failure or
		// cancel downloads again from byte 0.
		upgradeController = new DownloadTask(downloadUrl, null);
		upgradeController.setDownloadListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("正在下载新版本");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.QUXIAO),
				new UpgradeCancelListener(this));
		// 返回键: 确认是否取消下载
		progressDialog.setOnCancelListener(new ActvyUpgradeHolder(this));
		progressDialog.show();
		upgradeController.start();
	}
	
	// 下载线程的回调交给界面线程: what 0 进度, 1 完成, -1 失败, 2 已取消
	@Override
	public void onDownloadBegin(int saved, int total) {
		handler.obtainMessage(0, saved, total).sendToTarget();
	}
	
	@Override
	public void onDownloadProgress(int saved, int total) {
		handler.obtainMessage(0, saved, total).sendToTarget();
	}
	
	@Override
	public void onDownloadFinished() {
		handler.sendEmptyMessage(1);
	}
	
	@Override
	public void onDownloadFailed() {
		handler.sendEmptyMessage(-1);
	}
	
	@Override
	public void onDownloadPaused() {
		handler.sendEmptyMessage(2);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// arg1 is the saved count and arg2 the total: 8192 of 20000 gives max 20000 and
			// progress 8192.
			progressDialog.setMax(msg.arg2);
			progressDialog.setProgress(msg.arg1);
			break;
		
		case 1:
			progressDialog.dismiss();
			// Opens the downloaded file with the package-archive MIME type so the system installer
			// handles it, then finishes this activity.
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setDataAndType(Uri.fromFile(new File(upgradeController.getFilePath())),
					"application/vnd.android.package-archive");
			startActivity(installIntent);
			finish();
			break;
		
		default:
			// Only -1 shows a toast; 2 (cancelled) goes back quietly.
			if (msg.what == -1) {
				Toast.makeText(this, "下载失败！", Toast.LENGTH_SHORT).show();
			}
			// 回到升级对话框
			progressDialog.dismiss();
			upgradeDialog.show();
		}
		return true;
	}
}
