/*
 * Holds one key string and one Context in mutable static fields that any code can set through the
 * setters.
 */
package com.autonavi.cvc.as;

import android.content.Context;

/**
 * android 驱动插件 全局变量定义
 * 
 */
public final class AsState
{
	public static String key =  null;
	public static Context context = null;
	public static void setContext(Context context){
		AsState.context = context;
	}
	public static void setKey(String key){
		AsState.key = key;
	}
}
