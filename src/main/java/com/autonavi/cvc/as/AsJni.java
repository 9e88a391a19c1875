package com.autonavi.cvc.as;

import android.content.Context;

/**
 * android 驱动插件 jni库封装
 * 
 */
public class AsJni
{
	// the method of init the asJni,Don't not call it
	public static native boolean Init(Context pContext);

	// the method of getting the sign of data
	public static native String TServerGetSigniture(int algSelect);

	//the method of get the device code, the remote server will return the key according to the code.
	public static native String GetDeviceCode();
	
	//the method of decrypt the data transfered from network.
	public static native byte[] DecryptData(byte[] encryptedData);
	
	static // load the jni lib of libAsappCoreTserver, must be called firstly before using other functon
	{
		// Loading the library in a static block guarantees that it is loaded before any native
		// method of this class can run. A failed load throws UnsatisfiedLinkError when the class
		// is first used.
		System.loadLibrary("AsAppCoreTserver");
	}
}
