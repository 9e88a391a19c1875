package com.autonavi.cvc.app.aacparkingshanghai;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.autonavi.cvc.as.AsState;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice.ICookieEvents;
import com.b.a.a.a.c;

import java.util.Locale;

/**
 * 应用全局对象: 配置、服务器连接
 */
public class AppGlobals extends Application {
	public static AppGlobals app;
	public static Context context;
	public static Context appContext;
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;
	public static AsServer server;

	/** 服务器地址设置项，缺省为 R.string.server_url */
	public static final String KEY_SERVER_URL = "server_url";
	static final String KEY_COOKIE = "cookie";

	@Override
	public void onCreate() {
		super.onCreate();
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
	}

	/**
	 * 登录Cookie保存在配置中，重启后仍保持登录
	 */
	static final class PreferenceCookieEvents implements ICookieEvents {
		@Override
		public void OnSaveCookie(AsServer sender, c cookie) {
			if (cookie == null) {
				preferencesEditor.remove(KEY_COOKIE).commit();
			} else {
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
			if (saved.length() == 0) {
				return null;
			}
			c cookie = new c();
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
