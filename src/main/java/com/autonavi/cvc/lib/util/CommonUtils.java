package com.autonavi.cvc.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

/**
 * 工具类
 *
 */
public final class CommonUtils {

	/**
	 * 拷贝同名字段值
	 * @param source
	 * @param target
	 * @return 拷贝的字段数量
	 */
	public static int copyFields(Object source, Object target) {
		int result = 0;
		Field	fs = null;

		// Only fields declared directly on each class are matched, not inherited ones. A field
		// missing from the source throws, and the exception is swallowed so the loop moves on.
		for (Field f : target.getClass().getDeclaredFields()) {
			f.setAccessible(true);
			fs = null;
			try {
				fs = source.getClass().getDeclaredField(f.getName());
			}
			catch (Exception e) {
			}
			if (fs != null) {
				fs.setAccessible(true);
				try {
					// A type mismatch or a final field makes set throw. That field is then skipped
					// and is not counted in the result.
					f.set(target, fs.get(source));
					++result;		// 记录拷贝次数
				}
				catch (Exception e) {
				}
			}
		}
		return result;
	}
	
	public static Object deserializeFromString(String string)
	{
		Object result = null;
		try
		{
			// Any failure, such as bad Base64, a missing class or corrupt stream data, makes this
			// method return null instead of throwing.
			ByteArrayInputStream bytes = new ByteArrayInputStream(Base64.decode(string));
			ObjectInputStream oin = new ObjectInputStream(bytes);
			result = oin.readObject();
		}
		catch (Exception e)
		{
		}
		return result;
	}
	
	/** 通过文件格式化数据对象
	 * @param path
	 * @param context
	 * @return
	 */
	public static Object deserializeFromFile(String path, Context context) {
		Object obj = null;
		FileInputStream fis = null;
		try {
			// A leading slash means an absolute filesystem path. Anything else is opened inside
			// the app's private files directory through the context.
			if (path.startsWith("/"))
				fis = new FileInputStream(path);
			else
				fis = context.openFileInput(path);
			obj = new ObjectInputStream(fis).readObject();
		}
		catch (Exception e) {
		}
		finally {
			// The file is closed on success and on failure.
			try {
				if (fis != null)
					fis.close();
			}
			catch (IOException e) {
			}
		}
		return obj;
	}
	
	/** 获取系统信息，包括系统版本、品牌、型号等。
	 * @return
	 */
	public static String getDeviceInfo() {
		// Spaces and colons are replaced so that the pipe-separated result keeps no whitespace or
		// colons. For example, "Foo Inc" on SDK 19 with model "X:1" gives
		// "android|19|Foo_Inc|X-1".
		String mnf = Build.MANUFACTURER.replace(' ', '_').replace(':', '-');
		String mod = Build.MODEL.replace(' ', '_').replace(':', '-');
		return String.format("android|%d|%s|%s", Build.VERSION.SDK_INT, mnf, mod);
	}

	/**
	 * 判断当前网络.
	 * @param context
	 * @return "MOBILE" for GPRS; "WIFI" for WiFi
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices without that radio, which then counts as not
		// connected.
		NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		State mobileState = mobile == null ? null : mobile.getState();
		State wifiState = wifi == null ? null : wifi.getState();
		// Check mobile first, then Wi-Fi.
		if (mobileState == State.CONNECTED || mobileState == State.CONNECTING )
			return "MOBILE";
		else if (wifiState == State.CONNECTED || wifiState == State.CONNECTING)
			return "WIFI";
		else
			return "";
	}
	
	
	public static String serializeToString(Object obj)
	{
		String result = null;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();  
			ObjectOutputStream oos = new ObjectOutputStream(bytes);  
			oos.writeObject(obj);  
			result = Base64.encode(bytes.toByteArray());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	public static void inflateLayoutInto(Context context, ViewGroup parent, int rsId) {
		LayoutInflater inf = LayoutInflater.from(context);
		// Each child is detached before it is added, because a view that still has a parent cannot
		// be added to another one. The loop always takes index 0 because the indices shift after
		// each removal.
		ViewGroup container = (ViewGroup) inf.inflate(rsId, null);
		if (container.getBackground() != null)
			parent.setBackgroundDrawable(container.getBackground());
		while (container.getChildCount() > 0) {
			View v = container.getChildAt(0);
			container.removeViewAt(0);
			parent.addView(v);
		}
	}
	
	
	
	/** 数据对象格式化到文件
	 * @param obj Object to format or not null
	 * @param path NOT start with "/" is stored within app, otherwise start with "/" is
	 * stored on its disk
	 * @param context if path does NOT start with "/", then context was needed, and could be null if
	 * path does start with "/"
	 * @return true or false
	 */
	public static boolean serializeToFile(Object obj, String path, Context context) {
		FileOutputStream fos;
		try {
			if (path.startsWith("/"))
				fos = new FileOutputStream(path);
			else
				fos = context.openFileOutput(path, Context.MODE_PRIVATE);
		}
		catch (FileNotFoundException e) {
			// Failures from writing the object also return false; the stream is closed either way.
			return false;
		}
		boolean bRet = false;
		try {
			new ObjectOutputStream(fos).writeObject(obj);
			bRet = true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				fos.close();
			}
			catch (IOException e) {
			}
		}
		return bRet;
	}
	
	/** 字符串转换数字
	 * @param text
	 * @return
	 */
	public static int parseIntOrDefault(String text) {
		// -1 is returned for null or non-numeric text, so it cannot be told apart from a real
		// "-1".
		int def = -1;
		if (text != null) {
			try {
				def = Integer.valueOf(text);
			}
			catch (Exception e) {
			}

		}
		return def;
	}
	
	/** 应用程序版本名和版本号信息
	 * @param context
	 * @return "version_name (version_code)" 
	 */
	public static String getVersionName(Context context) {
		String version = "getVersion Failed";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = String.format("%s (%d)", pi.versionName, pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
}
