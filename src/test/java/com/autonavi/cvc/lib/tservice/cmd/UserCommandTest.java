/*
 * Drives the account, archive and car-configuration commands end to end: each test fills a command
 * through putParams, runs it with exec against AppGlobals.server, and checks the error code and
 * the typed result in data. setUp calls StandInServer.forApp() and clears the cookie, so each test
 * starts logged out. Tests that need a session first call register and login, which leave the
 * session on AppGlobals.server for the commands that follow. The tests expect 1 on success, 100
 * with no login, 102 for a taken name, 101 or 106 for a wrong password, 111 for a wrong recovery
 * contact or code, and 3 for a record already deleted.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static com.autonavi.cvc.lib.tservice.cmd.MapapiCommandTest.replyDocument;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Pickup_Sharing_Location;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Cars_Update;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Comment;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Contribute;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_User_Location_Sharing;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Updateprofile;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Picture_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_User_Picture_Upload;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Cars_Brand;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Cars_Model;
import com.autonavi.cvc.lib.tservice.type.TRet_Config_Cars_Series;
import com.autonavi.cvc.lib.tservice.type.TShare_CarBrand;
import com.autonavi.cvc.lib.tservice.type.TShare_CarModel;
import com.autonavi.cvc.lib.tservice.type.TShare_CarSerie;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.stubs.StandInServer;
import com.b.a.a.a.c;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account, archive (favourites, sharing, comments, contributions) and car commands through exec. */
@RunWith(RobolectricTestRunner.class)
public class UserCommandTest {
	/**
	 * Kept so a test can read server-side state, such as the recovery codes in standIn.auth.
	 */
	StandInServer standIn;

	@Before
	public void setUp() throws Exception {
		standIn = StandInServer.forApp();
		// Clearing the cookie makes each test begin without a login, which the checks for code 100
		// depend on.
		AppGlobals.server.clearCookie();
	}

	/**
	 * Returns the whole _CmdRet rather than asserting success, so callers can check non-success
	 * codes as well as data.
	 */
	static _CmdRet run(cmd_Abstract_Base cmd) {
		return cmd.exec(AppGlobals.server);
	}

	/**
	 * Returns only the error code; a code of 1 leaves the login session on AppGlobals.server for
	 * later commands in the same test.
	 */
	static int login(String name, String password) {
		cmd_Auth_Login login = new cmd_Auth_Login();
		login.putParams(name, password, false);
		return run(login).getErrorCode();
	}

	/** Registers a user of a new name with the password, mobile 139... and the real name. */
	static String register(String password, String realname) {
		// The base-36 text of System.nanoTime() after a 't' gives calls made at different times
		// different names, so a new registration does not hit a name taken earlier; e.g. a
		// nanoTime of 35 gives "tz".
		String name = "t" + Long.toString(System.nanoTime(), 36);
		cmd_Auth_Register reg = new cmd_Auth_Register();
		// The assertion requires putParams to return an empty string for these arguments; the
		// mobile 13900000009 set here is the one the recovery steps must send to get code 1.
		assertEquals("", reg.putParams(null, name, password, realname, "1", null, null, "13900000009", name + "@example.com", "310101", null));
		assertEquals(1, run(reg).getErrorCode());
		return name;
	}

	/**
	 * Registers a new user and logs in; calling it a second time switches the session to another
	 * new user, which the favourites test uses to check that favourites belong to one user.
	 */
	static String newUserLoggedIn() {
		String name = register("pw123456", "王五");
		assertEquals(1, login(name, "pw123456"));
		return name;
	}

	@Test
	public void registerLoginProfileUpdateAndLogout() {
		String name = register("pw123456", "王五");
		cmd_Auth_Checkusername check = new cmd_Auth_Checkusername();
		check.putParams(name);
		// Checking a name that is already registered gives 102, and registering that name again
		// with another password also gives 102.
		assertEquals(102, run(check).getErrorCode());
		cmd_Auth_Register again = new cmd_Auth_Register();
		again.putParams(null, name, "other123", null, null, null, null, null, null, null, null);
		assertEquals(102, run(again).getErrorCode());

		assertEquals(1, login(name, "pw123456"));
		// Myprofile returns the values given at registration, so the name, real name and mobile
		// round-trip.
		TRet_Auth_Myprofile profile = (TRet_Auth_Myprofile) run(new cmd_Auth_Myprofile()).data;
		assertEquals(name, profile.profile.f_username);
		assertEquals("王五", profile.profile.f_realname);
		assertEquals("13900000009", profile.profile.f_mobile);

		// The profile read above is edited and sent back whole with true as the second argument;
		// the reply carries the updated real name, and a fresh Myprofile shows the blood field
		// stored.
		cmd_Auth_Updateprofile update = new cmd_Auth_Updateprofile();
		profile.profile.f_realname = "王小五";
		profile.profile.f_blood = "B";
		update.putParams(profile.profile, true);
		_CmdRet ret = run(update);
		assertEquals(1, ret.getErrorCode());
		assertEquals("王小五", ((TRet_Auth_Updateprofile) ret.data).profile.f_realname);
		assertEquals("B", ((TRet_Auth_Myprofile) run(new cmd_Auth_Myprofile()).data).profile.f_blood);

		// After logout, IsLogined reports false and Myprofile is refused with 100.
		assertEquals(1, run(new cmd_Auth_Logout()).getErrorCode());
		assertFalse(AppGlobals.server.IsLogined());
		assertEquals(100, run(new cmd_Auth_Myprofile()).getErrorCode());
	}

	@Test
	public void repliesWithoutTheProfileObject() throws Exception {
		String name = register("pw123456", "王五");
		cmd_Auth_Login login = new cmd_Auth_Login();
		login.putParams(name, "pw123456", false);
		// With the output set to json, login and an update carrying only the real name, with false
		// as the second argument, both still return 1.
		login.setParamOut("json");
		assertEquals(1, run(login).getErrorCode());
		TRet_Auth_Myprofile.TItem item = new TRet_Auth_Myprofile.TItem();
		item.f_realname = "王小五";
		cmd_Auth_Updateprofile update = new cmd_Auth_Updateprofile();
		update.putParams(item, false);
		update.setParamOut("json");
		assertEquals(1, run(update).getErrorCode());
		// def_Auth_Myprofile_V20 treats a reply with code and result but no profile object as
		// success and returns 1.
		assertEquals(1, new def_Auth_Myprofile_V20().OnParse(new JSONObject("{\"code\": 1, \"result\": \"ok\"}"), new ParseHolder()));
	}

	@Test
	public void passwordChangedThenRecovered() {
		String name = newUserLoggedIn();
		cmd_Auth_Updatepassword wrong = new cmd_Auth_Updatepassword();
		// A wrong old password gives 106 and leaves the password as it was, since the change from
		// pw123456 below then succeeds.
		wrong.putParams("nope1234", "new12345");
		assertEquals(106, run(wrong).getErrorCode());
		cmd_Auth_Updatepassword change = new cmd_Auth_Updatepassword();
		change.putParams("pw123456", "new12345");
		assertEquals(1, run(change).getErrorCode());
		// The cookie is cleared before each login so the checks test the credentials, not the
		// running session: the old password now gets 101.
		AppGlobals.server.clearCookie();
		assertEquals(101, login(name, "pw123456"));
		assertEquals(1, login(name, "new12345"));
		AppGlobals.server.clearCookie();

		// the code comes to the user's mobile; a wrong contact or code is refused
		cmd_Auth_Recover_Pwd_Apply apply = new cmd_Auth_Recover_Pwd_Apply();
		apply.putParams("13900000000", "mobile", name);
		assertEquals(111, run(apply).getErrorCode());
		apply = new cmd_Auth_Recover_Pwd_Apply();
		apply.putParams("13900000009", "mobile", name);
		assertEquals(1, run(apply).getErrorCode());
		// The valid code is read from the server's auth state, keyed by user name.
		String code = standIn.auth.recoveryCodes.get(name);
		cmd_Auth_Recover_Pwd_Verify verify = new cmd_Auth_Recover_Pwd_Verify();
		// The wrong code is chosen so it always differs from the real one: 111111 if the real code
		// is 000000, otherwise 000000.
		verify.putParams("13900000009", "mobile", code.equals("000000") ? "111111" : "000000", name);
		assertEquals(111, run(verify).getErrorCode());
		verify = new cmd_Auth_Recover_Pwd_Verify();
		verify.putParams("13900000009", "mobile", code, name);
		assertEquals(1, run(verify).getErrorCode());
		cmd_Auth_Recover_Pwd_Update reset = new cmd_Auth_Recover_Pwd_Update();
		// Only the new password is given, so the account comes from the apply and verify steps
		// before it; the login with again123 then confirms the reset.
		reset.putParams("again123");
		assertEquals(1, run(reset).getErrorCode());
		assertEquals(1, login(name, "again123"));
	}

	static TRet_Archive_Favorites_Browse favorites() {
		cmd_Archive_Favorites_Browse browse = new cmd_Archive_Favorites_Browse();
		// Lists the logged-in user's favourites with "10" and "1" as the fifth and sixth
		// arguments; the cast assumes the call returned data.
		browse.putParams(null, null, null, null, "10", "1", null);
		return (TRet_Archive_Favorites_Browse) run(browse).data;
	}

	@Test
	public void favoritesAddedBrowsedAndDeleted() {
		newUserLoggedIn();
		String[] ids = new String[2];
		String[] pois = { "g000001001", "p000002001" };
		for (int i = 0; i < 2; i++) {
			cmd_Archive_Favorites_Add add = new cmd_Archive_Favorites_Add();
			add.putParams(pois[i], "1", "1", "121.4752", "31.2335", "收藏" + i, null, null, null, null);
			// The record ids from the replies are kept to check list order and deletion.
			ids[i] = ((TRet_Archive_Favorites_Add) run(add).data).f_record_id;
		}
		TRet_Archive_Favorites_Browse list = favorites();
		assertEquals(2, list.f_totle);
		TRet_Archive_Favorites_Browse.Favor_Browse first = (TRet_Archive_Favorites_Browse.Favor_Browse) list.favor_Browse.get(0);
		assertEquals(ids[0], first.f_id);
		assertEquals("g000001001", first.f_uuid);
		assertEquals(31.2335, first.f_latitude, 1e-9);
		// f_details is filled by the server rather than by the add call, e.g. f_price93 "7.62" for
		// g000001001 here and f_price "15" for p000002001 below.
		assertEquals("7.62", first.f_details.f_price93);

		cmd_Archive_Favorites_Delete delete = new cmd_Archive_Favorites_Delete();
		delete.putParams(ids[0], null);
		assertEquals(1, run(delete).getErrorCode());
		list = favorites();
		assertEquals(1, list.favor_Browse.size());
		assertEquals("15", ((TRet_Archive_Favorites_Browse.Favor_Browse) list.favor_Browse.get(0)).f_details.f_price);
		delete = new cmd_Archive_Favorites_Delete();
		delete.putParams(ids[0], null);
		// Deleting an id that is already deleted gives 3.
		assertEquals(3, run(delete).getErrorCode());

		// another user sees none of them
		newUserLoggedIn();
		assertEquals(0, favorites().f_totle);
	}

	/**
	 * Reads the whole body at the URL, so served picture bytes can be compared with those
	 * uploaded.
	 */
	static byte[] fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void userPictureUploadedIsServedAtItsUrl() throws Exception {
		newUserLoggedIn();
		cmd_Auth_User_Picture_Upload upload = new cmd_Auth_User_Picture_Upload();
		// Four bytes are uploaded; the reply's first picture reports f_bytes 4, and its f_url
		// serves the same four bytes.
		upload.putParams(new ByteArrayInputStream(new byte[] { 4, 5, 6, 7 }), "avatar", "me");
		TRet_Auth_User_Picture_Upload.Pictures p = (TRet_Auth_User_Picture_Upload.Pictures) ((TRet_Auth_User_Picture_Upload) run(upload).data).pictures.get(0);
		assertEquals(4, p.f_bytes);
		assertArrayEquals(new byte[] { 4, 5, 6, 7 }, fetch(p.f_url));
	}

	@Test
	public void refusedWithoutALoginTheCookieIsDropped() {
		newUserLoggedIn();
		// The cookie of the live session is kept so it can be replayed after logout.
		c stale = AppGlobals.server.getCookie();
		assertEquals(1, run(new cmd_Auth_Logout()).getErrorCode());
		cmd_Archive_Favorites_Browse browse = new cmd_Archive_Favorites_Browse();
		browse.putParams(null, null, null, null, null, null, null);
		cmd_Auth_User_Picture_List pictures = new cmd_Auth_User_Picture_List();
		pictures.putParams(null, null);
		cmd_Auth_User_Picture_Upload upload = new cmd_Auth_User_Picture_Upload();
		upload.putParams(new ByteArrayInputStream(new byte[] { 1, 2 }), "avatar", "me");
		for (cmd_Abstract_Base cmd : new cmd_Abstract_Base[] { browse, pictures, upload }) {
			// Each command gets the stale cookie back and is refused with 100, and IsLogined is
			// false afterwards, so the refusal drops the cookie again.
			AppGlobals.server.setCookie(stale);
			assertEquals(100, run(cmd).getErrorCode());
			assertFalse(AppGlobals.server.IsLogined());
		}
	}

	@Test
	public void locationSharedThenPickedUpById() {
		String name = newUserLoggedIn();
		cmd_Archive_User_Location_Sharing share = new cmd_Archive_User_Location_Sharing();
		// Shares a location of type "2" at these coordinates; the reply's f_url ends in the
		// sharing id.
		share.putParams("dev1", "2", "121.4365", "31.1885", null);
		String url = ((TRet_Archive_User_Location_Sharing) run(share).data).f_url;
		// Cleared so the pickup runs without any login.
		AppGlobals.server.clearCookie();

		// The id is the text after the last '/' of f_url; e.g. for ".../s/abc" it is "abc".
		cmd_Archive_Pickup_Sharing_Location pickup = new cmd_Archive_Pickup_Sharing_Location(url.substring(url.lastIndexOf('/') + 1));
		TRet_Archive_Pickup_Sharing_Location loc = (TRet_Archive_Pickup_Sharing_Location) run(pickup).data;
		assertEquals(name, loc.f_sender);
		assertEquals(2, loc.f_type);
		assertEquals(31.1885, loc.f_latitude, 1e-9);
		assertEquals("上海市徐汇区", loc.f_position);
	}

	@Test
	public void commentsAndContributionsOfTheUser() {
		// Logs in an account that already exists on the test server with its own comments and
		// contributions.
		assertEquals(1, login("lisi", "ls654321"));
		cmd_Archive_User_Comment comments = new cmd_Archive_User_Comment();
		comments.putParams(null, "50", "1");
		TRet_Archive_User_Comment all = (TRet_Archive_User_Comment) run(comments).data;
		assertTrue(all.f_total >= 3);
		String seen = "";
		for (Object o : all.comments) {
			TRet_Archive_User_Comment.Comments c = (TRet_Archive_User_Comment.Comments) o;
			// Each comment becomes "id:objectId:name " with a trailing space, so the contains
			// checks below match whole entries.
			seen += c.f_id + ":" + c.f_objects_id + ":" + c.f_object_name + " ";
		}
		assertTrue(seen, seen.contains("gc2:g000001001:中石化西藏中路加油站 "));
		assertTrue(seen, seen.contains("pc2:p000002004:豫园停车场 "));

		cmd_Archive_User_Contribute contribute = new cmd_Archive_User_Contribute();
		contribute.putParams("50", "1", null);
		TRet_Archive_User_Contribute mine = (TRet_Archive_User_Contribute) run(contribute).data;
		TRet_Archive_User_Contribute.Contributes p2008 = null;
		for (Object o : mine.contributes) {
			// If contribution p000002008 is absent, p2008 stays null and the assertion below fails
			// with a NullPointerException.
			if (((TRet_Archive_User_Contribute.Contributes) o).f_id.equals("p000002008")) {
				p2008 = (TRet_Archive_User_Contribute.Contributes) o;
			}
		}
		assertEquals(1, p2008.f_object_type);
		assertFalse(p2008.f_name.isEmpty());
		assertFalse(p2008.f_price.isEmpty());
	}

	@Test
	public void indentedCommentsReply() throws Exception {
		ParseHolder holder = new ParseHolder();
		// The XML is indented, so whitespace text lies between the elements; both comment items
		// must still be parsed.
		new def_Archive_User_Comment_V20().OnParse(replyDocument("""
				<autoclub>
				  <code>1</code><result>ok</result><total>2</total>
				  <comments>
				    <item><id>gc1</id><comment>加油快，服务好</comment></item>
				    <item><id>pc2</id><comment>节假日很难停</comment></item>
				  </comments>
				</autoclub>"""), holder);
		assertEquals(2, ((TRet_Archive_User_Comment) holder.result).comments.size());
	}

	static TRet_Archive_User_Cars cars() {
		return (TRet_Archive_User_Cars) run(new cmd_Archive_User_Cars()).data;
	}

	/**
	 * Each call runs a new Cars command, so car(i) reflects the server's current order; after
	 * Car_Set_Default, index 0 is the default car.
	 */
	static TRet_Archive_User_Cars.TCarInfo car(int i) {
		return (TRet_Archive_User_Cars.TCarInfo) cars().usercar.get(i);
	}

	@Test
	public void carsListedUpdatedWithPicturesDefaultAndDeleted() throws Exception {
		newUserLoggedIn();
		int[] ids = new int[2];
		for (int i = 0; i < 2; i++) {
			TRet_Archive_User_Cars.TCarInfo info = new TRet_Archive_User_Cars.TCarInfo();
			// Model ids 10101 and 10102 and plates ending in 0 and 1 tell the two cars apart.
			info.f_modelid = 10101 + i;
			info.f_card_no = "沪A1000" + i;
			info.f_kilometers = 5000;
			info.f_insurance_poiid = "B000INS";
			cmd_Archive_User_Cars_Update add = new cmd_Archive_User_Cars_Update();
			add.putParams(info);
			// With f_id left unset, Cars_Update adds a car, and the reply's f_id is the new car's
			// id.
			ids[i] = ((TRet_Archive_User_Cars_Update) run(add).data).f_id;
		}
		assertEquals(2, cars().f_total);
		TRet_Archive_User_Cars.TCarInfo second = car(1);
		assertEquals(ids[1], (int) second.f_id);
		assertEquals(10102, (int) second.f_modelid);
		assertEquals(5000, (int) second.f_kilometers);
		assertEquals("B000INS", second.f_insurance_poiid);
		second.f_color = "白色";
		cmd_Archive_User_Cars_Update update = new cmd_Archive_User_Cars_Update();
		// Sending back a listed car with its f_id updates that car, as the colour read back shows.
		update.putParams(second);
		run(update);
		assertEquals("白色", car(1).f_color);

		cmd_Archive_Car_Set_Default def = new cmd_Archive_Car_Set_Default();
		def.putParams(String.valueOf(ids[1]));
		assertEquals(1, run(def).getErrorCode());
		// Making the second car the default moves it to index 0 of the list.
		assertEquals(ids[1], (int) car(0).f_id);

		cmd_Archive_Car_Picture_Update pic = new cmd_Archive_Car_Picture_Update();
		// The picture content is sent as Base64 text: bytes 1, 2, 3 encode to "AQID".
		pic.putParams(String.valueOf(ids[1]), "", "正面", "", Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }));
		// The picture reply reuses TRet_Archive_User_Cars_Update, and its f_id is the picture's
		// id.
		int picId = ((TRet_Archive_User_Cars_Update) run(pic).data).f_id;
		cmd_Auth_User_Picture_List pictures = new cmd_Auth_User_Picture_List();
		// Pictures are listed by car id with the type "car".
		pictures.putParams(String.valueOf(ids[1]), "car");
		TRet_Auth_User_Picture_List list = (TRet_Auth_User_Picture_List) run(pictures).data;
		assertEquals(1, list.f_total);
		TRet_Auth_User_Picture_Upload.Pictures p = (TRet_Auth_User_Picture_Upload.Pictures) list.pictures.get(0);
		assertEquals(String.valueOf(picId), p.f_id);
		assertEquals("正面", p.f_name);
		assertEquals(3, p.f_bytes);
		assertArrayEquals(new byte[] { 1, 2, 3 }, fetch(p.f_url));
		cmd_Archive_Car_Picture_Delete delPic = new cmd_Archive_Car_Picture_Delete();
		delPic.putParams(String.valueOf(picId));
		assertEquals(1, run(delPic).getErrorCode());
		pictures = new cmd_Auth_User_Picture_List();
		pictures.putParams(String.valueOf(ids[1]), "car");
		assertEquals(0, ((TRet_Auth_User_Picture_List) run(pictures).data).pictures.size());

		cmd_Archive_User_Cars_Delete delete = new cmd_Archive_User_Cars_Delete();
		delete.putParams(ids[0]);
		assertEquals(1, run(delete).getErrorCode());
		assertEquals(1, cars().usercar.size());
		delete = new cmd_Archive_User_Cars_Delete();
		delete.putParams(ids[0]);
		// Deleting the same car id a second time gives 3.
		assertEquals(3, run(delete).getErrorCode());
	}

	@Test
	public void brandsThenSeriesThenModels() throws Exception {
		cmd_Config_Cars_Brand brand = new cmd_Config_Cars_Brand();
		// putParams returns "" for these arguments; with "2" and "1" the reply holds two brands
		// while f_total reports 3.
		assertEquals("", brand.putParams(null, "2", "1"));
		TRet_Config_Cars_Brand brands = (TRet_Config_Cars_Brand) run(brand).data;
		assertEquals(3, brands.f_total);
		assertEquals(2, brands.brands.size());
		TShare_CarBrand vw = (TShare_CarBrand) brands.brands.get(0);
		assertEquals("大众", vw.f_name);

		cmd_Config_Cars_Series series = new cmd_Config_Cars_Series();
		series.putParams(vw.f_id, null, null);
		TRet_Config_Cars_Series ss = (TRet_Config_Cars_Series) run(series).data;
		assertEquals("大众", ss.brand.f_name);
		assertEquals("D", ss.brand.f_pyheader);
		// The series reply repeats the brand, and the second of its three series is the one whose
		// models are listed next.
		assertEquals(3, ss.series.size());
		TShare_CarSerie passat = (TShare_CarSerie) ss.series.get(1);
		assertEquals("帕萨特", passat.f_name);

		cmd_Config_Cars_Model model = new cmd_Config_Cars_Model();
		model.putParams(passat.f_id, null, null);
		TRet_Config_Cars_Model ms = (TRet_Config_Cars_Model) run(model).data;
		assertEquals("帕萨特", ms.serie.f_name);
		assertEquals(1, ms.models.size());
		assertEquals("97", ((TShare_CarModel) ms.models.get(0)).f_fuel_no);
		// pictures and the fuel number may be missing, a single model comes as an object
		ParseHolder h = new ParseHolder();
		// org.json's JSONObject accepts unquoted keys and single-quoted strings, which these
		// inline replies use.
		assertEquals(1, new def_Config_Cars_Brand_V20().OnParse(new JSONObject("{code:1,result:'ok',total:2,brands:{brand:[{id:1,name:'大众',pyheader:'D'},"
				+ "{id:2,name:'丰田',pyheader:'F',picture:{url:'',size:0}}]}}"), h));
		assertEquals(2, ((TRet_Config_Cars_Brand) h.result).brands.size());
		h = new ParseHolder();
		// Here series and model are single objects, not arrays, and the one model still comes out
		// as a list of one.
		new def_Config_Cars_Model_V20().OnParse(new JSONObject("{serieses:{series:{id:5,name:'帕萨特',is_marketed:'1',models:{model:{id:7,name:'1.8T'}}}}}"), h);
		assertEquals("1.8T", ((TShare_CarModel) ((TRet_Config_Cars_Model) h.result).models.get(0)).f_name);
		h = new ParseHolder();
		// A single brand object that holds an array of series yields both series.
		new def_Config_Cars_Series_V20().OnParse(new JSONObject("{brands:{brand:{id:1,name:'大众',pyheader:'D',picture:{url:'',size:0},"
				+ "serieses:{series:[{id:5,name:'帕萨特',is_marketed:'1'},{id:6,name:'途观',is_marketed:'1',picture:{url:'',size:0}}]}}}}"), h);
		assertEquals(2, ((TRet_Config_Cars_Series) h.result).series.size());
	}
}
