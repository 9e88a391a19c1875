/*
 * Checks the request and response core. Commands are filled with putParams, switched to JSON with
 * setParamOut where needed, and run with exec on an AsServer. Each run is read back as a _CmdRet
 * with cmdErr, data and IsDataUseable. Besides StandInServer, the tests feed hand-built JSON to
 * the parsers, use a local streaming HttpServer for save files and resumed ranges, and write cache
 * files. The failure test pins the local codes 10011 to 10013, and the login test follows the
 * cookie from login to the code-100 answer that drops it.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice.AsServer;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Auth_Myprofile;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.stubs.StandInServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The protocol core running commands through exec against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoreCommandTest {
	StandInServer standIn;

	@Before
	public void setUp() throws Exception {
		standIn = StandInServer.forApp();
		AppGlobals.server.clearCookie();
	}

	static TRet_Gas_Query_List gasList(String out, String orderBy, int size, int page) {
		cmd_Gas_Query_List cmd = new cmd_Gas_Query_List();
		// Fixed point, radius 3000, then the given order, page size and page.
		cmd.putParams(31.2304, 121.4737, 3000, orderBy, size, page, null);
		// null keeps the default XML reply; "json" asks for JSON.
		cmd.setParamOut(out);
		_CmdRet ret = cmd.exec(AppGlobals.server);
		// cmdErr 1 means success.
		assertEquals(1, ret.cmdErr);
		assertTrue(ret.IsDataUseable());
		return (TRet_Gas_Query_List) ret.data;
	}

	static String ids(TRet_Gas_Query_List list) {
		StringBuilder sb = new StringBuilder();
		for (Object o : list.gas) {
			sb.append(((TRet_Gas_Query_List.Gas) o).f_id).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void gasListIsNearestFirstWithinRangeInXmlAndJson() {
		TRet_Gas_Query_List xml = gasList(null, "9", 10, 1);
		// Only 7 stations lie within 3000, so a page of 10 comes back short.
		assertEquals(7, xml.f_total);
		assertEquals("g000001001 g000001002 g000001011 g000001012 g000001003 g000001004 g000001007", ids(xml));
		TRet_Gas_Query_List.Gas first = (TRet_Gas_Query_List.Gas) xml.gas.get(0);
		assertEquals("中石化西藏中路加油站", first.f_name);
		assertEquals(31.2335, first.f_latitude, 1e-9);
		assertEquals("7.62", first.f_price93);
		assertTrue(first.f_picture.f_url.endsWith("/ws/image/g000001001.png"));

		TRet_Gas_Query_List json = gasList("json", "9", 10, 1);
		assertEquals(7, json.f_total);
		// Both formats decode to the same list in the same order.
		assertEquals(ids(xml), ids(json));
		assertEquals(first.f_address, ((TRet_Gas_Query_List.Gas) json.gas.get(0)).f_address);
	}

	@Test
	public void gasListItemLackingFieldsKeepsTheNextOnes() throws Exception {
		ParseHolder holder = new ParseHolder();
		// Each item gives only some info fields; parsing must go on to the next item rather than
		// stop at a missing key.
		new def_Gas_Query_List_V20().OnParse(new JSONObject("""
				{"code": 1, "result": "ok", "total": 2, "gases": {"item": [
				  {"id": "g1", "info": {"name": "中石化西藏中路加油站", "latitude": 31.2335}},
				  {"id": "g2", "info": {"name": "中石油延安东路加油站", "latitude": 31.2298}}]}}"""), holder);
		assertEquals("g1 g2", ids((TRet_Gas_Query_List) holder.result));
	}

	@Test
	public void gasDetailHasItsPricesAndPicture() throws Exception {
		// The same checks run for XML and for JSON.
		for (String out : new String[] { null, "json" }) {
			cmd_Gas_Query_Detail cmd = new cmd_Gas_Query_Detail();
			cmd.putParams("g000001003");
			cmd.setParamOut(out);
			_CmdRet ret = cmd.exec(AppGlobals.server);
			assertTrue(ret.IsDataUseable());
			TRet_Gas_Query_Detail d = (TRet_Gas_Query_Detail) ret.data;
			assertEquals("g000001003", d.f_id);
			assertEquals("中石化北京西路加油站", d.f_name);
			assertEquals("7.98", d.f_price97);
			assertTrue(d.f_image.f_url.endsWith("/ws/image/g000001003.png"));
			assertEquals("8", d.f_yes);
		}
		cmd_Gas_Query_Detail cmd = new cmd_Gas_Query_Detail();
		cmd.putParams("g000001001");
		TRet_Gas_Query_Detail d = (TRet_Gas_Query_Detail) cmd.exec(AppGlobals.server).data;
		assertEquals(3, d.f_price.size());
		// The third price is type 4, at 7.25.
		TShare_GasPrice zero = (TShare_GasPrice) d.f_price.get(2);
		assertEquals(4, zero.f_price_type);
		assertEquals(7.25, zero.f_price, 1e-9);
		// info lacking keys keeps the ones it has; one point comes as an object
		ParseHolder h = new ParseHolder();
		// org.json reads the unquoted keys and single quotes; item and latlons.item are single
		// objects rather than arrays.
		new def_Gas_Query_Detail_V20().OnParse(new JSONObject("{gases:{item:{id:'g1',info:{name:'中石化',price97:'7.98',telephone:'021-1'},"
				+ "latlons:{item:{latitude:31.2,longitude:121.4,type:1}}}}}"), h);
		assertEquals("021-1", ((TRet_Gas_Query_Detail) h.result).f_telephone);
		assertEquals(1, ((TRet_Gas_Query_Detail) h.result).latlons.size());
	}

	@Test
	public void failuresGiveTheirLocalCodes() {
		// An AsServer without setServerVersion gives 10013.
		AsServer v10 = new AsServer();
		v10.setServerURL(standIn.url());
		assertEquals(10013, new cmd_Gas_Query_List().exec(v10).getErrorCode());

		AsServer wrongPath = new AsServer();
		wrongPath.setServerURL(standIn.url() + "/nowhere");
		wrongPath.setServerVersion(AsServer.VER_20);
		cmd_Gas_Query_List list = new cmd_Gas_Query_List();
		list.putParams(31.2304, 121.4737, 3000, null, 10, 1, null);
		// A wrong path gives no data and 10012.
		_CmdRet ret = list.exec(wrongPath);
		assertNull(ret.data);
		assertEquals(10012, ret.getErrorCode());
		assertFalse(ret.IsDataUseable());
		// the same command object runs again, now against the right server
		assertEquals(1, list.exec(AppGlobals.server).cmdErr);

		// the detail parser rejects a reply without gases/item (the server's "not found")
		cmd_Gas_Query_Detail detail = new cmd_Gas_Query_Detail();
		detail.putParams("g9999");
		ret = detail.exec(AppGlobals.server);
		// The parser's rejection is 10011, while the server's own code, 6, stays in data.
		assertEquals(10011, ret.cmdErr);
		assertEquals(6, ret.data.f_code);
	}

	/**
	 * A server that streams its reply (chunked, no Content-Length), and answers a Range "bytes=N-"
	 * with the rest (206). It takes no raw '|' in a query, so it serves POST commands.
	 */
	static HttpServer streaming(byte[] body) throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", x -> {
			// Drains the request body before answering.
			x.getRequestBody().readAllBytes();
			String range = x.getRequestHeaders().getFirst("Range");
			// "bytes=20-" gives from = 20; any other or missing Range gives 0.
			int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
			// A length of 0 makes HttpServer send the body chunked; 206 is used only for a resumed
			// range.
			x.sendResponseHeaders(from > 0 ? 206 : 200, 0);
			// Writes from the offset to the end: bytes 20 onward for "bytes=20-".
			x.getResponseBody().write(body, from, body.length - from);
			x.close();
		});
		http.start();
		return http;
	}

	@Test
	public void streamedReplyIsParsedAndItsSaveFileResumed() throws Exception {
		byte[] body = "<autoclub><code>1</code><result>ok</result></autoclub>".getBytes("utf-8");
		HttpServer http = streaming(body);
		AsServer server = new AsServer();
		server.setServerURL("http://127.0.0.1:" + http.getAddress().getPort());
		server.setServerVersion(AsServer.VER_20);
		File file = new File(AppGlobals.app.getCacheDir(), "reply.xml");
		cmd_Gas_Modify modify = new cmd_Gas_Modify();
		modify.putParams("g000001001", List.of());
		// The reply is written to this file as well as parsed.
		modify.setSaveFile(file.getPath());
		assertEquals(1, modify.exec(server).getErrorCode());
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		// the file is let go once the reply is in
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
		}
		// a download broken off after 20 bytes goes on from there
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			// Cuts the file to its first 20 bytes, as a broken download would leave it.
			f.setLength(20);
		}
		// The request then asks for bytes from 20 on and appends them, making the file whole
		// again.
		modify.setRangeFrom(20);
		modify.exec(server);
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		// Stops the server with no delay.
		http.stop(0);
	}

	@Test
	public void loginCookieIsKeptThenDroppedOnCode100() throws Exception {
		cmd_Auth_Login login = new cmd_Auth_Login();
		login.putParams("zhangsan", "zs123456", true);
		_CmdRet ret = login.exec(AppGlobals.server);
		assertTrue(ret.IsDataUseable());
		// Login sets the server's session and a "sid=" cookie in preferences.
		assertTrue(AppGlobals.server.IsLogined());
		assertTrue(AppGlobals.preferences.getString("cookie", "").startsWith("sid="));

		_CmdRet profile = new cmd_Auth_Myprofile().exec(AppGlobals.server);
		assertTrue(profile.IsDataUseable());
		assertEquals("张三", ((TRet_Auth_Myprofile) profile.data).profile.f_name);

		// the server restarts and forgets its sessions: the next call answers 100
		standIn.close();
		standIn = StandInServer.forApp();
		profile = new cmd_Auth_Myprofile().exec(AppGlobals.server);
		// Code 100 both fails the call and logs out, clearing the stored cookie.
		assertEquals(100, profile.getErrorCode());
		assertFalse(AppGlobals.server.IsLogined());
		assertEquals("", AppGlobals.preferences.getString("cookie", ""));
	}

	@Test
	public void cacheFileIsWrittenAndReadBackWithItsExpiry() throws Exception {
		File dir = AppGlobals.app.getCacheDir();
		cmd_Gas_Query_List cmd = new cmd_Gas_Query_List();
		cmd.putParams(31.2304, 121.4737, 3000, "9", 10, 1, null);
		File file = cmd.getCacheFile(AppGlobals.server, true, dir.getAbsolutePath());
		cmd_Gas_Query_List other = new cmd_Gas_Query_List();
		other.putParams(31.2304, 121.4737, 3000, "3", 10, 1, null);
		// The cache file's name depends on the params: another order gives another file.
		assertFalse(file.equals(other.getCacheFile(AppGlobals.server, true, dir.getAbsolutePath())));

		// Writes the live result with a one-hour expiry.
		cmd.toCacheFile(file, cmd.exec(AppGlobals.server).data, cmd_Abstract_Base.EXPIRE_ONE_HOUR);
		_Cache cache = cmd.fromCacheFile(file);
		assertNotNull(cache);
		assertEquals(7, ((TRet_Gas_Query_List) cache.data).f_total);
		assertFalse(cache.isExpired());
		// Moving the write time back by 3601 s puts the cache one second past the hour.
		cache.writeTime -= 3601 * 1000L;
		assertTrue(cache.isExpired());
		// EXPIRE_NEVER keeps the cache unexpired whatever its age.
		cache.expire_seconds = cmd_Abstract_Base.EXPIRE_NEVER;
		assertFalse(cache.isExpired());
	}
}
