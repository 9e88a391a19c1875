package com.autonavi.cvc.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Car2Type;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base64 and the serialize helpers of CommonUtils. */
@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {
	@Test
	public void base64RoundTripsWithALineBreakEvery57Bytes() {
		assertEquals("YWJj\n", Base64.encode("abc".getBytes()));
		for (int n : new int[] { 0, 1, 2, 57, 58, 200 }) {
			byte[] in = new byte[n];
			new Random(n).nextBytes(in);
			String text = Base64.encode(in);
			assertEquals(n == 0 ? 0 : (n - 1) / 57 + 1, text.split("\n", -1).length - 1);
			assertArrayEquals(in, Base64.decode(text));
		}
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

		assertNull(CommonUtils.serializeToString(new Object()));
		assertNull(CommonUtils.deserializeFromString(null));
		assertNull(CommonUtils.deserializeFromString("QUJDQ"));
		assertNull(CommonUtils.deserializeFromString(Base64.encode("no object stream".getBytes())));
	}
}
