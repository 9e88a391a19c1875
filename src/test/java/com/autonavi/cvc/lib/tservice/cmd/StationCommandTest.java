/*
 * Drives the gas-station and parking commands through exec against AppGlobals.server. Read-only
 * queries for lists, details, comments and stars run against seeded ids. Upload chains log in,
 * create a station, change each part of it with a separate command, then read the detail back to
 * see every change. Some tests call the V20 parsers' OnParse directly with hand-written XML or
 * JSON to cover indented, single-object and bare replies. setUp clears the cookie, so any test
 * that uploads must call login first, and the refusal test depends on that order.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static com.autonavi.cvc.lib.tservice.cmd.MapapiCommandTest.replyDocument;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Comments;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Upload_Gas;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Comments;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Upload_Parking;
import com.autonavi.cvc.lib.tservice.type.TShare_GasInfo;
import com.autonavi.cvc.lib.tservice.type.TShare_GasLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_GasState;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingLatLon;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingState;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.stubs.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gas and parking queries and uploads through exec against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StationCommandTest {
	/**
	 * Each test begins with no cookie on the shared server, so it starts logged out.
	 */
	@Before
	public void setUp() throws Exception {
		StandInServer.forApp();
		AppGlobals.server.clearCookie();
	}

	/**
	 * ok insists that both cmdErr and getErrorCode are 1, then returns the whole _CmdRet so
	 * callers can read its data.
	 */
	static _CmdRet ok(cmd_Abstract_Base cmd) {
		_CmdRet ret = cmd.exec(AppGlobals.server);
		assertEquals(1, ret.cmdErr);
		assertEquals(1, ret.getErrorCode());
		return ret;
	}

	static void login() {
		// The login is kept on AppGlobals.server. Later commands in the same test go out as this
		// user until the next setUp clears the cookie.
		cmd_Auth_Login login = new cmd_Auth_Login();
		login.putParams("zhangsan", "zs123456", false);
		ok(login);
	}

	static File picture(String name) throws Exception {
		// The file goes in the app's cache directory and holds the text "picture of" plus its
		// name. Each picture therefore has different bytes, and assertPicture can tell them apart.
		File f = new File(AppGlobals.app.getCacheDir(), name);
		Files.write(f.toPath(), ("picture of " + name).getBytes("utf-8"));
		return f;
	}

	/** The picture's URL answers the uploaded bytes, and the detail states their count. */
	static void assertPicture(TShare_Picture p, File f) throws Exception {
		// Every byte read back from f_url is compared, not only f_size, which shows the server
		// serves the uploaded content itself.
		byte[] bytes = Files.readAllBytes(f.toPath());
		assertEquals(bytes.length, p.f_size);
		try (InputStream in = new URL(p.f_url).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	static TShare_GasPrice gasPrice(int type, double price) {
		// Only the type and amount are set. The type decides which detail field shows the price,
		// as the gas upload test checks.
		TShare_GasPrice p = new TShare_GasPrice();
		p.f_price_type = type;
		p.f_price = price;
		return p;
	}

	static TRet_Gas_Query_Detail gasDetail(String id) {
		// Going through ok means a missing id fails the test instead of returning null data.
		cmd_Gas_Query_Detail cmd = new cmd_Gas_Query_Detail();
		cmd.putParams(id);
		return (TRet_Gas_Query_Detail) ok(cmd).data;
	}

	static TRet_Parking_Query_Detail parkingDetail(String id) {
		cmd_Parking_Query_Detail cmd = new cmd_Parking_Query_Detail();
		cmd.putParams(id);
		return (TRet_Parking_Query_Detail) ok(cmd).data;
	}

	@Test
	public void gasCommentsAreNewestFirstAndPagedAndStarIsCounted() throws Exception {
		cmd_Gas_Query_Comments cmd = new cmd_Gas_Query_Comments();
		// Two comments exist but the page holds only one. gc1 comes first, and the reply's total
		// still counts both.
		cmd.putParams("g000001001", "1", "2", null);
		TRet_Gas_Query_Comments c = (TRet_Gas_Query_Comments) ok(cmd).data;
		assertEquals(2, c.f_total.intValue());
		assertEquals(1, c.comments.size());
		TRet_Gas_Query_Comments.Comments first = (TRet_Gas_Query_Comments.Comments) c.comments.get(0);
		assertEquals("gc1", first.f_id);
		assertEquals("zhangsan", first.f_username);
		assertEquals("加油快，服务好", first.f_comment);

		cmd_Gas_Query_Star star = new cmd_Gas_Query_Star();
		star.putParams("g000001005");
		TRet_Gas_Query_Star s = (TRet_Gas_Query_Star) ok(star).data;
		// Star counts come back as strings, not numbers.
		assertEquals("20", s.f_yes);
		assertEquals("3", s.f_no);

		// an indented reply gives one comment per item, none for the indentation
		ParseHolder holder = new ParseHolder();
		// Whitespace text nodes between elements must be skipped, or each run of indentation would
		// become an empty comment.
		new def_Gas_Query_Comments_V20().OnParse(replyDocument(
				"<autoclub>\n  <code>1</code>\n  <comments>\n    <item><id>gc1</id></item>\n  </comments>\n</autoclub>"), holder);
		assertEquals(1, ((TRet_Gas_Query_Comments) holder.result).comments.size());
	}

	@Test
	public void parkingListDetailCommentsAndStar() throws Exception {
		cmd_Parking_Query_List list = new cmd_Parking_Query_List();
		// Here the latitude comes before the longitude, the opposite order from the POI around
		// search.
		list.putParams(31.2304, 121.4737, 2000, "3", 10, 1, null);
		TRet_Parking_Query_List l = (TRet_Parking_Query_List) ok(list).data;
		assertEquals(5, l.f_total);
		StringBuilder ids = new StringBuilder();
		for (Object o : l.parking) {
			ids.append(((TRet_Parking_Query_List.Parking) o).f_id).append(' ');
		}
		// The five ids are compared as one space-joined string in reply order, which is not id
		// order.
		assertEquals("p000002004 p000002001 p000002003 p000002002 p000002008", ids.toString().trim());
		list = new cmd_Parking_Query_List();
		// The two-argument putParams asks for one parking by id, and the list reply then has a
		// total of 1.
		list.putParams("p000002003", null);
		l = (TRet_Parking_Query_List) ok(list).data;
		assertEquals(1, l.f_total);
		assertEquals("p000002003", ((TRet_Parking_Query_List.Parking) l.parking.get(0)).f_id);

		TRet_Parking_Query_Detail d = parkingDetail("p000002001");
		assertEquals("人民广场地下停车场", d.f_info.f_name);
		assertEquals(600, d.f_info.f_total);
		// Prices, comment count and star all come nested inside the single detail reply.
		assertEquals(15.0, ((TShare_ParkingPrice) d.prices.get(0)).f_price, 1e-9);
		assertEquals(1, d.f_comments_count.intValue());
		assertEquals("6", d.star.f_yes);
		// one price and one point come as objects; info lacking keys keeps the ones it has
		ParseHolder h = new ParseHolder();
		// org.json accepts the unquoted keys and single-quoted strings used here.
		new def_Parking_Query_Detail_V20().OnParse(new JSONObject("{parkings:{item:{id:'p1',info:{name:'人民广场',total:600,telephone:'021-2'},comments_count:0,"
				+ "prices:{item:{price:15,price_type:1,unit:1,vehicle_type:1}},latlons:{item:{latitude:31.2,longitude:121.4,type:1}}}}}"), h);
		TRet_Parking_Query_Detail one = (TRet_Parking_Query_Detail) h.result;
		assertEquals(15.0, ((TShare_ParkingPrice) one.prices.get(0)).f_price, 1e-9);
		assertEquals(1, one.latlons.size());
		assertEquals("021-2", one.f_info.f_telephone);

		cmd_Parking_Query_Comments comments = new cmd_Parking_Query_Comments();
		// With the three optional arguments null, the query still returns the parking's only
		// comment.
		comments.putParams("p000002004", null, null, null);
		TRet_Parking_Query_Comments c = (TRet_Parking_Query_Comments) ok(comments).data;
		assertEquals(1, c.f_total.intValue());
		assertEquals("节假日很难停", ((TRet_Parking_Query_Comments.Comments) c.comments.get(0)).f_comment);

		cmd_Parking_Query_Star star = new cmd_Parking_Query_Star();
		star.putParams("p000002001");
		assertEquals("1", ((TRet_Parking_Query_Star) ok(star).data).f_no);
	}

	@Test
	public void indentedParkingListReply() throws Exception {
		ParseHolder holder = new ParseHolder();
		// This is the same indentation case as for gas comments: two items must give exactly two
		// parkings.
		new def_Parking_Query_List_V20().OnParse(replyDocument("""
				<autoclub>
				  <code>1</code><result>ok</result><total>2</total>
				  <parkings>
				    <item><id>p000002001</id></item>
				    <item><id>p000002002</id></item>
				  </parkings>
				</autoclub>"""), holder);
		assertEquals(2, ((TRet_Parking_Query_List) holder.result).parking.size());
	}

	@Test
	public void gasUploadsShowInTheQueries() throws Exception {
		// Uploads need a session, so login comes first.
		login();
		TShare_GasInfo info = new TShare_GasInfo();
		info.f_name = "测试加油站";
		info.f_latitude = "31.3";
		info.f_longitude = "121.6";
		TShare_GasState.State state = new TShare_GasState.State();
		state.f_state = 2;
		state.f_total = 8;
		state.f_free = 3;
		cmd_Gas_Upload_Gas upload = new cmd_Gas_Upload_Gas();
		// The comment contains an ampersand, and the later comment query expects it back
		// unchanged.
		upload.putParams("", info, null, List.of(gasPrice(1, 7.5)), state, 1, "新开的站 & 不错");
		// The server assigns the id returned in the reply, and every later call in this test
		// targets it.
		String id = ((TRet_Gas_Upload_Gas) ok(upload).data).f_id;

		TRet_Gas_Query_Detail d = gasDetail(id);
		assertEquals("测试加油站", d.f_name);
		// The type-1 price from the upload is expected in f_price93. The upload's star and comment
		// show as one yes vote and one comment.
		assertEquals("7.5", d.f_price93);
		assertEquals(2, d.f_state.f_state);
		assertEquals(3, d.f_state.f_free);
		assertEquals("1", d.f_yes);
		assertEquals(1, d.f_commentsTotal.intValue());
		cmd_Gas_Query_List list = new cmd_Gas_Query_List();
		list.putParams(31.3, 121.6, 500, null, 10, 1, null);
		// A list search at the uploaded coordinates must include the new id.
		assertTrue(CoreCommandTest.ids((TRet_Gas_Query_List) ok(list).data).contains(id));

		// From here on, each part of the station is changed by its own command against the same
		// id. One detail read then checks all of them together.
		cmd_Gas_Upload_Gas2Comment comment = new cmd_Gas_Upload_Gas2Comment();
		comment.putParams(id, "第二条");
		ok(comment);
		info.f_name = "改名加油站";
		cmd_Gas_Upload_Gas2Info infoUpload = new cmd_Gas_Upload_Gas2Info();
		infoUpload.putParams(id, info);
		ok(infoUpload);
		cmd_Gas_Upload_Gas2LatLon latlon = new cmd_Gas_Upload_Gas2LatLon();
		latlon.putParams(id, List.of(new TShare_GasLatLon(1, 31.31, 121.61)));
		ok(latlon);
		cmd_Gas_Upload_Gas2Price price = new cmd_Gas_Upload_Gas2Price();
		price.putParams(id, List.of(gasPrice(2, 8.1)));
		ok(price);
		cmd_Gas_Upload_Gas2Star star = new cmd_Gas_Upload_Gas2Star();
		star.putParams(id, 2, "排队太久");
		ok(star);
		TShare_GasState gasState = new TShare_GasState();
		gasState.f_id = id;
		// f_state is dereferenced straight after construction, so the TShare_GasState constructor
		// must create it.
		gasState.f_state.f_state = 1;
		cmd_Gas_Upload_Gas2State stateUpload = new cmd_Gas_Upload_Gas2State();
		stateUpload.putParams(gasState);
		ok(stateUpload);
		cmd_Gas_Modify modify = new cmd_Gas_Modify();
		modify.putParams(id, List.of(gasPrice(4, 7.2)));
		ok(modify);
		// A null price list is accepted as well. The later detail still shows 7.2, so this call
		// leaves the modified price in place.
		modify.putParams(id, null);
		ok(modify);
		File pic = picture("gas.png");
		cmd_Gas_Upload_Image image = new cmd_Gas_Upload_Image();
		// The test expects an empty string from putParams for the picture file just written.
		assertEquals("", image.putParams(id, pic.getPath(), 2));
		ok(image);

		d = gasDetail(id);
		assertEquals("改名加油站", d.f_name);
		assertEquals("31.31", d.f_latitude);
		// The type-2 price shows as f_price97, and the star value 2 is counted as one f_no vote.
		assertEquals("8.1", d.f_price97);
		assertEquals("1", d.f_no);
		assertEquals(1, d.f_state.f_state);
		// The type-4 price sent through cmd_Gas_Modify sits at index 2 of f_price.
		assertEquals(7.2, ((TShare_GasPrice) d.f_price.get(2)).f_price, 1e-9);
		assertEquals(2, d.f_image.f_type);
		assertPicture(d.f_image, pic);
		cmd_Gas_Query_Comments comments = new cmd_Gas_Query_Comments();
		comments.putParams(id, null, null, null);
		TRet_Gas_Query_Comments c = (TRet_Gas_Query_Comments) ok(comments).data;
		// Comments are listed newest first: the second comment comes before the one sent with the
		// upload.
		assertEquals(2, c.f_total.intValue());
		assertEquals("第二条", ((TRet_Gas_Query_Comments.Comments) c.comments.get(0)).f_comment);
		assertEquals("新开的站 & 不错", ((TRet_Gas_Query_Comments.Comments) c.comments.get(1)).f_comment);
	}

	@Test
	public void parkingUploadsShowInTheQueries() throws Exception {
		login();
		TRet_Parking_Query_List.Parking info = new TRet_Parking_Query_List.Parking();
		// The Parking constructor supplies f_info, which is filled in directly. The name's
		// ampersand must come back unchanged in the detail.
		info.f_info.f_name = "测试P&R停车场";
		info.f_info.f_picture = null;
		info.f_info.f_latitude = 31.3;
		info.f_info.f_longitude = 121.6;
		info.f_info.f_total = 40;
		TShare_ParkingState.State state = new TShare_ParkingState.State();
		state.f_state = 2;
		state.f_free = 5;
		state.f_total = 40;
		cmd_Parking_Upload_Parking upload = new cmd_Parking_Upload_Parking();
		upload.putParams(info, null, null, state, 1, "新停车场");
		String id = ((TRet_Parking_Upload_Parking) ok(upload).data).f_id;
		TRet_Parking_Query_Detail d = parkingDetail(id);
		assertEquals("测试P&R停车场", d.f_info.f_name);
		assertEquals(5, d.f_state.f_free);
		assertEquals("1", d.star.f_yes);
		assertEquals(1, d.f_comments_count.intValue());

		// Setting f_id makes the same Parking object the target of the info upload.
		info.f_id = id;
		info.f_info.f_name = "改名停车场";
		cmd_Parking_Upload_Parking2Info infoUpload = new cmd_Parking_Upload_Parking2Info();
		infoUpload.putParams(info);
		ok(infoUpload);
		cmd_Parking_Upload_Parking2Comment comment = new cmd_Parking_Upload_Parking2Comment();
		comment.putParams(id, "第二条");
		ok(comment);
		cmd_Parking_Upload_Parking2LatLon latlon = new cmd_Parking_Upload_Parking2LatLon();
		// 31.3123457 is read back below as the latitude to within 1e-9, so all seven decimals
		// survive.
		latlon.putParams(id, List.of(new TShare_ParkingLatLon(1, 121.61, 31.3123457)));
		ok(latlon);
		TShare_ParkingPrice p = new TShare_ParkingPrice();
		// Only the amount is set. The detail later shows it in f_info.f_price as "6", without a
		// decimal part.
		p.f_price = 6;
		cmd_Parking_Upload_Parking2Price price = new cmd_Parking_Upload_Parking2Price();
		price.putParams(id, List.of(p));
		ok(price);
		cmd_Parking_Upload_Parking2Star star = new cmd_Parking_Upload_Parking2Star();
		// The star value 2 is counted as one f_no vote in the later detail.
		star.putParams(id, 2);
		ok(star);
		TShare_ParkingState parkingState = new TShare_ParkingState();
		parkingState.f_id = id;
		parkingState.f_state.f_free = 0;
		// The free count and state go up together; only the state is read back below.
		parkingState.f_state.f_state = 3;
		cmd_Parking_Upload_Parking2State stateUpload = new cmd_Parking_Upload_Parking2State();
		stateUpload.putParams(parkingState);
		ok(stateUpload);
		File pic = picture("parking.png");
		cmd_Parking_Upload_Image image = new cmd_Parking_Upload_Image();
		assertEquals("", image.putParams(id, pic.getPath(), 1));
		ok(image);

		d = parkingDetail(id);
		assertEquals("改名停车场", d.f_info.f_name);
		assertEquals(31.3123457, d.f_info.f_latitude, 1e-9);
		assertEquals("6", d.f_info.f_price);
		assertEquals("1", d.star.f_no);
		assertEquals(3, d.f_state.f_state);
		// Two comments are counted: the one sent with the upload and the one sent by
		// Parking2Comment.
		assertEquals(2, d.f_comments_count.intValue());
		assertPicture(d.f_image, pic);

		// The same price object is reused with a new amount, and the modify replaces the first
		// price.
		p.f_price = 4;
		cmd_Parking_Modify modify = new cmd_Parking_Modify();
		modify.putParams(id, List.of(p));
		ok(modify);
		assertEquals(4.0, ((TShare_ParkingPrice) parkingDetail(id).prices.get(0)).f_price, 1e-9);
	}

	@Test
	public void uploadRepliesWithoutTheItemPass() throws Exception {
		// A reply carrying just code and result must parse to 1 for these upload parsers, with no
		// item element present.
		JSONObject bare = new JSONObject("{\"code\": 1, \"result\": \"ok\"}");
		assertEquals(1, new def_Gas_Upload_Gas2Info_V20().OnParse(bare, new ParseHolder()));
		assertEquals(1, new def_Parking_Upload_Parking_V20().OnParse(bare, new ParseHolder()));
		assertEquals(1, new def_Parking_Upload_Parking2Info_V20().OnParse(bare, new ParseHolder()));
	}

	@Test
	public void pictureUploadedToASeededParking() throws Exception {
		// Login comes before the upload to a seeded id, and the picture is then served from that
		// existing parking's detail.
		login();
		File pic = picture("seeded.png");
		cmd_Parking_Upload_Image image = new cmd_Parking_Upload_Image();
		assertEquals("", image.putParams("p000002002", pic.getPath(), 1));
		ok(image);
		assertPicture(parkingDetail("p000002002").f_image, pic);
	}

	@Test
	public void refusalsForMissingLoginAndUnknownIds() throws Exception {
		cmd_Gas_Upload_Gas2Comment comment = new cmd_Gas_Upload_Gas2Comment();
		comment.putParams("g000001001", "没登录");
		// This runs before any login, so the comment upload is refused with code 100.
		assertEquals(100, comment.exec(AppGlobals.server).getErrorCode());

		cmd_Gas_Query_Comments comments = new cmd_Gas_Query_Comments();
		// Reading comments needs no session, yet an unknown gas id gives code 6.
		comments.putParams("g9999", null, null, null);
		assertEquals(6, comments.exec(AppGlobals.server).getErrorCode());

		// After logging in, a star for an unknown parking id gives code 3, so this refusal comes
		// from the id and not from the session.
		login();
		cmd_Parking_Upload_Parking2Star star = new cmd_Parking_Upload_Parking2Star();
		star.putParams("p9999", 1);
		assertEquals(3, star.exec(AppGlobals.server).getErrorCode());
	}
}
