/*
 * Tests Base64 encoding and decoding, CommonUtils' conversion of serializable objects to Base64
 * text and to app-private files, and its network-type lookup, all under Robolectric. Each helper
 * is run on good input and on failing input, where the serialize helpers must return null or false
 * rather than throw.
 */
package com.autonavi.cvc.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Car2Type;

import java.io.File;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Base64, the serialize helpers and the network type of CommonUtils. */
@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {
	@Test
	public void base64RoundTripsWithALineBreakEvery57Bytes() {
		assertEquals("YWJj\n", Base64.encode("abc".getBytes()));
		for (int n : new int[] { 0, 1, 2, 57, 58, 200 }) {
			byte[] in = new byte[n];
			// Seeding the random generator with n gives the same bytes on every run.
			new Random(n).nextBytes(in);
			String text = Base64.encode(in);
			// Splitting with limit -1 keeps the trailing empty piece, so the piece count minus one
			// is the number of line breaks; for example, 200 bytes need (199 / 57) + 1 = 4 breaks,
			// and 0 bytes need none.
			assertEquals(n == 0 ? 0 : (n - 1) / 57 + 1, text.split("\n", -1).length - 1);
			assertArrayEquals(in, Base64.decode(text));
		}
		// A five-character input is not a whole number of four-character groups, so decode must
		// refuse it.
		assertThrows(IllegalArgumentException.class, () -> Base64.decode("QUJD" + "Q"));
	}

	@Test
	public void serializeHelpersRoundTripAndGiveNullOnFailure() {
		TRet_Violation_Car2Type types = new TRet_Violation_Car2Type();
		TRet_Violation_Car2Type.TItem item = new TRet_Violation_Car2Type.TItem();
		item.f_id = 2;
		item.f_name = "小型汽车";
		types.cartypes.add(item);
		types.f_code = 1;
		TRet_Violation_Car2Type back = (TRet_Violation_Car2Type) CommonUtils.deserializeFromString(CommonUtils.serializeToString(types));
		assertEquals(1, back.f_code);
		assertEquals("TCarType=2(小型汽车)", back.cartypes.get(0).toString());

		// A plain Object is not Serializable, so the write fails and the helper returns null.
		assertNull(CommonUtils.serializeToString(new Object()));
		assertNull(CommonUtils.deserializeFromString(null));
		// The same malformed text that makes Base64.decode throw must give null here instead.
		assertNull(CommonUtils.deserializeFromString("QUJDQ"));
		// Valid Base64 whose bytes are not a Java object stream must also give null.
		assertNull(CommonUtils.deserializeFromString(Base64.encode("no object stream".getBytes())));
	}

	@Test
	public void serializeToFileAndBackLeaveTheFileClosed() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(CommonUtils.serializeToFile("上海", "cache", app));
		assertEquals("上海", CommonUtils.deserializeFromFile("cache", app));
		assertFalse(CommonUtils.serializeToFile(new Object(), "cache", app));
		// After a failed write, reading the same file must give null.
		assertNull(CommonUtils.deserializeFromFile("cache", app));
		String path = app.getFileStreamPath("cache").getCanonicalPath();
		// Lists the open descriptors through /proc/self/fd (Linux only); none may still point at
		// the cache file once both helpers return.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(path, fd.getCanonicalPath());
		}
	}

	@Test
	public void networkTypeOnAWifiOnlyDevice() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the mobile network info checks that getNetworkType copes with a device that has
		// no mobile network.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("WIFI", CommonUtils.getNetworkType(app));
	}
}
