/*
 * Holds process-wide state that onCreate sets up once and that other code reads statically:
 * preferences, the AsServer connection, a wake lock, the DataCenter and the location cache. The
 * server takes its URL from preferences and gets a cookie listener that stores the login cookie in
 * those same preferences. LocationCache runs a request cycle on the main thread. requestLocation
 * starts provider updates and a LOCATE_TIMEOUT timer, and the first position or the timer ends the
 * cycle. A background reverse lookup then fills the city code and address, and each listener gets
 * one result code. onAppForeground and onAppBackground resume and pause the provider updates.
 */
package com.autonavi.cvc.app.aacparkingshanghai;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.autonavi.cvc.app.aacparkingshanghai.data.DataCenter;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.as.AsState;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.ICookieEvents;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.b.a.a.a.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 应用全局对象: 配置、服务器连接、用户、数据中心、定位
 */
public class AppGlobals extends Application {
	public static AppGlobals app;
	public static Context context;
	public static Context appContext;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;
	public static AsServer server;
	public static PowerManager.WakeLock wakeLock;
	public static final User user = new User();
	public static DataCenter dataCenter;

	/** 服务器地址设置项，缺省为 R.string.server_url */
	public static final String KEY_SERVER_URL = "server_url";
	static final String KEY_COOKIE = "cookie";

	@Override
	public void onCreate() {
		super.onCreate();
		// These statics are assigned before the server is created because the cookie listener
		// installed below reads preferences and preferencesEditor; every commit goes through the
		// one shared editor.
		app = this;
		context = getApplicationContext();
		appContext = context;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		AsState.setContext(this);
		AsState.setKey(Locale.getDefault().toString());

		server = new AsServer();
		server.setCookieListener(new PreferenceCookieEvents());
		server.setServerURL(preferences.getString(KEY_SERVER_URL, getString(R.string.server_url)));
		server.setServerVersion(AsServer.VER_20);

		// The lock is only created here; nothing in this class acquires or releases it.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "aacparkingshanghai:app");
		dataCenter = new DataCenter();
		// Must run before any other LocationCache call, since it creates the manager, the
		// main-thread handler and the listener list the other methods use.
		LocationCache.init(this);

		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		// Screen on and off broadcasts go to ActvyBase's receiver; nothing in this class
		// unregisters it.
		registerReceiver(ActvyBase.getScreenReceiver(), screenFilter);
	}

	/**
	 * 应用回到前台: 继续定位
	 */
	public void onAppForeground() {
		// Restarts provider updates only while a request is still pending; once a position or the
		// timeout has ended the cycle this does nothing.
		LocationCache.resume();
	}

	/**
	 * 应用进入后台: 停止定位
	 */
	public void onAppBackground() {
		// Only stops updates: requesting and the posted timeout stay in place, so the timeout can
		// still fire in the background and report TIMEOUT or FAILED.
		LocationCache.pause();
	}

	/**
	 * 当前用户: 服务器连接有登录Cookie即已登录
	 */
	public static final class User {
		public boolean isLoggedIn() {
			return server.IsLogined();
		}
	}

	/**
	 * 定位缓存: 设备的定位, 以及服务器给出的该位置的城市和地址
	 */
	public static final class LocationCache {
		/** 定位结果: 得到新位置 */
		public static final int LOCATED = 1;
		/** 定位结果: 超时, 使用上次的位置 */
		public static final int TIMEOUT = 2;
		/** 定位结果: 没有位置, 或查不到位置的城市和地址 */
		public static final int FAILED = 3;
		/** 定位超时(毫秒) */
		public static final long LOCATE_TIMEOUT = 30000;

		/**
		 * 定位结果监听, 在界面线程调用
		 */
		public interface Listener {
			void onLocateResult(int result);
		}

		/**
		 * 一次定位: 经纬度与定位时间(毫秒)
		 */
		public static final class Fix {
			public double latitude;
			public double longitude;
			public long time;
		}

		static LocationManager manager;
		static Handler handler;
		static List listeners;
		/**
		 * Most recent position, from a provider update or seeded by lastKnown; only init sets it
		 * back to null.
		 */
		static Fix location;
		/**
		 * cityCode and address keep the last successful lookup, and a failed lookup leaves them
		 * unchanged.
		 */
		static String cityCode;
		static String address;
		/**
		 * requesting means a requestLocation is waiting for its first position or its timeout;
		 * updating means receiver is registered, and it stops startUpdates from registering twice.
		 */
		static boolean requesting;
		static boolean updating;
		static final android.location.LocationListener receiver = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location l) {
				// Every update overwrites location, but only the first one while requesting ends
				// the cycle. It cancels the timeout so TIMEOUT cannot follow, stops updates and
				// starts the lookup with LOCATED.
				location = toFix(l);
				if (requesting) {
					requesting = false;
					handler.removeCallbacks(timeoutTask);
					stopUpdates();
					lookUp(LOCATED);
				}
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		static final Runnable timeoutTask = new Runnable() {
			@Override
			public void run() {
				// Runs LOCATE_TIMEOUT ms after the last requestLocation if no update ended the
				// cycle. With a seeded or earlier position it still looks up the address and
				// reports TIMEOUT; with none it reports FAILED at once, with no server call.
				requesting = false;
				stopUpdates();
				if (location == null) {
					notifyListeners(FAILED);
				} else {
					lookUp(TIMEOUT);
				}
			}
		};

		static void init(Context context) {
			manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			handler = new Handler(Looper.getMainLooper());
			listeners = new ArrayList();
			location = null;
			cityCode = null;
			address = null;
			requesting = false;
			updating = false;
		}

		public static boolean hasLocation() {
			return location != null;
		}

		public static Fix getLocation() {
			return location;
		}

		/** 所在城市的编码(上海 310000), 未知时为 null */
		public static String getCityCode() {
			return cityCode;
		}

		public static String getAddress() {
			return address;
		}

		public static void addListener(Listener listener) {
			listeners.add(listener);
		}

		public static void removeListener(Listener listener) {
			listeners.remove(listener);
		}

		/**
		 * 请求定位(异步): 得到位置后查城市和地址再通知监听; 超时时有上次的位置则用它, 否则失败
		 */
		public static void requestLocation() {
			if (location == null) {
				// Seeding with the newest last-known position gives timeoutTask something to fall
				// back on; a position already held is kept.
				location = lastKnown();
			}
			requesting = true;
			startUpdates();
			// Removing before posting means repeated calls restart the 30000 ms window instead of
			// stacking several timeouts.
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(timeoutTask, LOCATE_TIMEOUT);
		}

		static void resume() {
			if (requesting) {
				startUpdates();
			}
		}

		static void pause() {
			stopUpdates();
		}

		static void startUpdates() {
			// Registers with every provider enabled at this moment, minimum time 0 and distance 0,
			// with callbacks on the main looper; a provider enabled later is not added during this
			// cycle.
			if (!updating) {
				updating = true;
				Iterator iter = manager.getProviders(true).iterator();
				while (iter.hasNext()) {
					manager.requestLocationUpdates((String) iter.next(), 0, 0, receiver, Looper.getMainLooper());
				}
			}
		}

		static void stopUpdates() {
			updating = false;
			// removeUpdates drops the receiver from all providers in one call.
			manager.removeUpdates(receiver);
		}

		/** 设备上最近的一次定位 */
		static Fix lastKnown() {
			// Keeps the newest by getTime across enabled providers: one at 1000 ms and another at
			// 2000 ms gives the 2000 ms position; null when no provider has one.
			Location last = null;
			Iterator iter = manager.getProviders(true).iterator();
			while (iter.hasNext()) {
				Location l = manager.getLastKnownLocation((String) iter.next());
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			}
			return last == null ? null : toFix(last);
		}

		static Fix toFix(Location l) {
			Fix fix = new Fix();
			fix.latitude = l.getLatitude();
			fix.longitude = l.getLongitude();
			fix.time = l.getTime();
			return fix;
		}

		/**
		 * 在后台线程向服务器查当前位置的城市和地址, 查到后以 result 通知监听, 查不到时 FAILED
		 */
		static void lookUp(final int result) {
			// The position is copied before the thread starts, so later updates cannot change the
			// query; the command takes longitude first.
			final Fix fix = location;
			new Thread(new Runnable() {
				@Override
				public void run() {
					cmd_Mapapi_Geo_Reverse cmd = new cmd_Mapapi_Geo_Reverse();
					cmd.putParams(fix.longitude, fix.latitude);
					_CmdRet ret = cmd.exec(server);
					// An unusable reply becomes null and is reported as FAILED.
					final TRet_Mapapi_Geo_Reverse geo = ret.IsDataUseable() ? (TRet_Mapapi_Geo_Reverse) ret.data : null;
					// Posting back to the main handler keeps the cityCode and address writes and
					// every listener call on the UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (geo == null) {
								notifyListeners(FAILED);
							} else {
								cityCode = geo.f_citycode;
								address = geo.buildAddress();
								notifyListeners(result);
							}
						}
					});
				}
			}).start();
		}

		static void notifyListeners(int result) {
			// Iterates a copy, so a listener may remove itself inside onLocateResult, as
			// ActvyParkingList does, without breaking the loop.
			Iterator iter = new ArrayList(listeners).iterator();
			while (iter.hasNext()) {
				((Listener) iter.next()).onLocateResult(result);
			}
		}
	}

	/**
	 * 登录Cookie保存在配置中，重启后仍保持登录
	 */
	static final class PreferenceCookieEvents implements ICookieEvents {
		@Override
		public void OnSaveCookie(AsServer sender, c cookie) {
			if (cookie == null) {
				// A null cookie erases the saved one; commit writes synchronously.
				preferencesEditor.remove(KEY_COOKIE).commit();
			} else {
				// Saved as key=value; pieces in entrySet order: entries sid to a and uid to 7
				// become "sid=a;uid=7;".
				StringBuilder sb = new StringBuilder();
				for (java.util.Map.Entry<String, String> e : cookie.entrySet()) {
					sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
				}
				preferencesEditor.putString(KEY_COOKIE, sb.toString()).commit();
			}
		}

		@Override
		public c OnLoadCookie(AsServer sender) {
			String saved = preferences.getString(KEY_COOKIE, "");
			// A missing or empty value means nothing was saved, so null is returned.
			if (saved.length() == 0) {
				return null;
			}
			c cookie = new c();
			// Each piece is cut at its first '=', so "uid=7=x" gives key uid and value "7=x";
			// pieces with no '=' or with an empty key (eq of -1 or 0) are skipped.
			for (String pair : saved.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					cookie.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			return cookie;
		}
	}
}
