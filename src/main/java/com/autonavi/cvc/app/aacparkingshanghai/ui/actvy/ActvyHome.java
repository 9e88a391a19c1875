/*
 * Starts a location request on creation and acts on the single result code it gets back. LOCATED
 * and TIMEOUT are posted to the handler for the city check or the timeout dialog, and any other
 * result shows a retry or ignore dialog at once. A launch from the launcher also starts an update
 * check. The two buttons open the oil station and parking lists with isNeedLocate set. The back
 * key picks one of two exit dialogs, depending on whether ServiceForUpdate.downloading is set.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.aacparkingshanghai.ui.service.ServiceForUpdate;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <strong>功能：首页</strong> <p/>
 * 加油站列表与停车场列表的入口; 启动时定位: 不在上海时提示切换到全国版, 定位超时时提示用上次的位置查询,
 * 定位或加载失败时提示重试; 返回键确认退出
 */
public class ActvyHome extends ActvyBase implements AppGlobals.LocationCache.Listener {
	NotificationManager notificationManager = null;
	/** 下载通知(5), 下载更新时设置, 否则为 null */
	Notification notification = null;
	int progress = 0;
	AlertDialog timeoutDialog = null;
	Handler handler = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// onLocateResult posts to this handler, so it is created before the listener is added.
		handler = new UpgradeProgressHandler(this);
		setContentView(R.layout.actvy_home);
		AppGlobals.LocationCache.addListener(this);
		AppGlobals.LocationCache.requestLocation();
		// 从桌面启动时检查新版本
		if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			startLoad(new HomeUpgradeCheckTask(this));
		}
	}
	
	@Override
	public void initViews() {
		findButton(R.id.btn_oil_station);
		findButton(R.id.btn_parking);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_oil_station:
			Intent oil = new Intent(this, ActvyOilStationList.class);
			oil.putExtra("isNeedLocate", true);
			startActivity(oil);
			break;
		case R.id.btn_parking:
			Intent intent = new Intent(this, ActvyParkingList.class);
			// With isNeedLocate, ActvyParkingList waits for a position first when the cache has
			// none.
			intent.putExtra("isNeedLocate", true);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onLocateResult(int result) {
		switch (result) {
		case AppGlobals.LocationCache.LOCATED:
			// Posted rather than run inline, so the work happens after LocationCache's notify loop
			// has returned.
			handler.post(new HomeCityCheckRunnable(this));
			break;
		case AppGlobals.LocationCache.TIMEOUT:
			handler.post(new LocateTimeoutDialogRunnable(this));
			break;
		// Reached for FAILED. If a position exists, only the reverse lookup failed and the
		// network-error text is shown; without one the message says that locating failed.
		default:
			// 没有位置, 或服务器连不上
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.YONGHUQUERENG))
					.setMessage(AppGlobals.LocationCache.hasLocation() ? getString(R.string.WLJZSB) : "定位失败")
					.setPositiveButton("重试", new HomeRetryListener(this))
					.setNegativeButton("忽略", new HomeIgnoreListener(this))
					.show();
		}
	}
	
	/**
	 * 重新定位并加载
	 */
	void retry() {
		// Starts a new cycle; this activity is still registered, so its result comes back to
		// onLocateResult.
		AppGlobals.LocationCache.requestLocation();
	}
	
	/**
	 * 定位在上海以外: 询问是否打开全国版
	 */
	void handleOtherCity() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.YONGHUQUERENG))
				.setMessage("您当前不在上海，是否打开易泊全国版？")
				.setPositiveButton(getString(R.string.QUEDING), new LaunchSplashListener(this))
				.setNegativeButton(getString(R.string.QUXIAO), new HomeStayListener(this))
				.show();
	}
	
	/**
	 * 退出前停止下载通知的更新
	 */
	void cleanUp() {
		// Passing null removes every pending callback and message on this handler, posted
		// runnables included.
		handler.removeCallbacksAndMessages(null);
		notification = null;
	}
	
	static String formatTime(long time) {
		// A new formatter for each call, using the default locale and time zone, with a 24-hour
		// clock.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}
	
	@Override
	public void onBackPressed() {
		// A snapshot of the service's current download notification; non-null picks the warning
		// that exiting cancels the download.
		notification = ServiceForUpdate.downloading;
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.YONGHUQUERENG));
		if (notification != null) {
			builder.setMessage("正在下载更新，退出将取消下载，确定退出吗？")
					.setPositiveButton(getString(R.string.QUEDING), new HomeCancelNotificationListener(this))
					.setNegativeButton(getString(R.string.QUXIAO), new HomeDismissListener(this));
		} else {
			builder.setMessage("确定退出易泊吗？")
					.setPositiveButton(getString(R.string.QUEDING), new HomeExitCancelListener(this))
					.setNegativeButton(getString(R.string.QUXIAO), new HomeCloseListener(this));
		}
		builder.show();
	}
	
	@Override
	protected void onDestroy() {
		// Taken off the static listener list so the cache stops calling a destroyed activity.
		AppGlobals.LocationCache.removeListener(this);
		super.onDestroy();
	}
}
