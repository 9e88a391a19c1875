/*
 * Runs app-level commands through exec against StandInServer and checks the decoded results or the
 * records the server keeps. The commands cover config dictionaries, app init, the update check,
 * crash upload and insurance companies. setUp takes the server and clears AppGlobals.server's
 * cookie, so no session from an earlier test goes along. ok(), imported from StationCommandTest,
 * yields the result whose data each test reads.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static com.autonavi.cvc.lib.tservice.cmd.StationCommandTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Insurance_Company_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Software_Check_Update;
import com.autonavi.stubs.StandInServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Configuration, app init, crash upload and insurance companies through exec. */
@RunWith(RobolectricTestRunner.class)
public class AppCommandTest {
	StandInServer standIn;

	@Before
	public void setUp() throws Exception {
		standIn = StandInServer.forApp();
		AppGlobals.server.clearCookie();
	}

	/**
	 * Flattens a dictionary into space-separated "id=title" pairs, and trim drops the last space,
	 * e.g. "1=DEFAULT 1=93# 2=97# 4=0#".
	 */
	static String dictionary(List<TRet_Config_Base.TDicItem> items) {
		StringBuilder sb = new StringBuilder();
		for (TRet_Config_Base.TDicItem item : items) {
			sb.append(item.f_id).append('=').append(item.f_title).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void configBaseHasTheDictionariesAndTheirMd5() {
		cmd_Config_Base cmd = new cmd_Config_Base();
		cmd.putParams("1");
		TRet_Config_Base config = (TRet_Config_Base) ok(cmd).data;
		// The md5 is the one the server's config holds.
		assertEquals(standIn.config.md5, config.f_md5);
		// Each dictionary starts with a DEFAULT entry carrying the default item's id: here 1, the
		// id of 93#.
		assertEquals("1=DEFAULT 1=93# 2=97# 4=0#", dictionary(config.gas_price_type));
		assertEquals("1=DEFAULT 1=好评 2=差评", dictionary(config.parking_star_range));
		assertEquals("02=DEFAULT 01=大型汽车 02=小型汽车", dictionary(config.car_type));
	}

	@Test
	public void appInitAnswersTheChannelsVersion() {
		cmd_App_Init init = new cmd_App_Init();
		init.putParams("2.0.5", "autonavi", null, null);
		TRet_Abstract_Base ret = ok(init).data;
		// A known channel answers its current version and a message naming it.
		assertEquals("2.1.0", ret.f_version);
		assertEquals("有新版本 2.1.0", ret.f_Message);

		init = new cmd_App_Init();
		init.putParams("2.0.5", "nowhere", null, null);
		// An unknown channel gives error code 3.
		assertEquals(3, init.exec(AppGlobals.server).getErrorCode());
	}

	@Test
	public void checkUpdateOfTheCurrentVersionInJson() {
		cmd_Software_Check_Update cmd = new cmd_Software_Check_Update();
		// With version 99999 the answer lists no URLs.
		cmd.putParams(null, "99999");
		cmd.setParamOut("json");
		assertTrue(((TRet_Software_Check_Update) ok(cmd).data).urls.isEmpty());
	}

	@Test
	public void crashUploadKeepsTheText() {
		// The newline, the tab and the Chinese characters must survive the upload.
		String text = "java.lang.NullPointerException\n\tat 崩溃.run(Main.java:1)";
		cmd_Upload_Crash cmd = new cmd_Upload_Crash();
		cmd.putParams(text);
		ok(cmd);
		List<String> crashes = standIn.app.crashes;
		// The newest stored crash is the one just sent.
		assertEquals(text, crashes.get(crashes.size() - 1));
	}

	@Test
	public void insuranceCompaniesComeFromTheData() {
		TRet_Insurance_Company_List list = (TRet_Insurance_Company_List) ok(new cmd_Insurance_Company_List()).data;
		// The total and the list size agree at 4.
		assertEquals(4, list.f_total.intValue());
		assertEquals(4, list.companies.size());
		TRet_Insurance_Company_List.TCompany second = (TRet_Insurance_Company_List.TCompany) list.companies.get(1);
		assertEquals(2, second.f_id.intValue());
		assertEquals("平安产险", second.f_short);
		assertEquals("95511", second.f_telephone);
	}
}
