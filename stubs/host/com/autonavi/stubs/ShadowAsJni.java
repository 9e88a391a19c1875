/*
 * Stand-in for the native library libAsAppCoreTserver behind AsJni, which can't be had: a
 * Robolectric shadow (registered in robolectric.properties). The device code and the
 * signature are stable URL-safe strings derived from the device; the stand-in server sends
 * its bodies as they are, so DecryptData returns its input.
 */
package com.autonavi.stubs;

import android.content.Context;
import android.os.Build;

import com.autonavi.cvc.as.AsJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AsJni.class)
public class ShadowAsJni {
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static boolean Init(Context context) {
		return true;
	}

	@Implementation
	protected static String GetDeviceCode() {
		return "dev" + Integer.toHexString((Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT).hashCode());
	}

	@Implementation
	protected static String TServerGetSigniture(int algSelect) {
		return "sig" + algSelect + Integer.toHexString((GetDeviceCode() + algSelect).hashCode());
	}

	@Implementation
	protected static byte[] DecryptData(byte[] data) {
		return data;
	}
}
