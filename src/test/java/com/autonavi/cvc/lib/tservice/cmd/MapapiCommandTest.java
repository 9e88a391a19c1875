/*
 * Runs the map API commands through exec against AppGlobals.server and checks the parsed result
 * objects field by field: POI searches, categories, suggestions, administrative codes, reverse
 * geocoding, insurance and vehicle-office searches, and routing. The static helpers data, field
 * and replyDocument are also used by the other command tests. data runs a command and insists its
 * result is usable. field pulls one public field out of each list item. replyDocument builds a DOM
 * the way exec does, so parsers can be fed hand-written XML.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TRet_Abstract_Base;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_China_Code;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Geo_Reverse;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Insurance_Search;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Poi_Category;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Routing;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Suggestion;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Vehicle_Search;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.guide.Segment;
import com.autonavi.guide.SegmentInfo;
import com.autonavi.stubs.RoutePackage;
import com.autonavi.stubs.StandInServer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

/** The map API commands through exec against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MapapiCommandTest {

	/**
	 * Before each test, StandInServer.forApp readies AppGlobals.server. Clearing the cookie after
	 * that keeps a session left by an earlier test out of this one.
	 */
	@Before
	public void setUp() throws Exception {
		StandInServer.forApp();
		AppGlobals.server.clearCookie();
	}

	/** The command's result, which must be usable. */
	static TRet_Abstract_Base data(cmd_Abstract_Base cmd) {
		// exec sends the command to the shared server and returns the parsed reply. The assert
		// puts the error code in its message, so a refused call fails here with its code rather
		// than later, at a null or wrong-type cast in the caller.
		_CmdRet ret = cmd.exec(AppGlobals.server);
		assertTrue("code " + ret.getErrorCode(), ret.IsDataUseable());
		return ret.data;
	}

	/** The values of a field of the list's items. */
	static List<Object> field(List<?> list, String name) throws Exception {
		List<Object> values = new ArrayList<>();
		for (Object o : list) {
			// getField finds only public fields, own or inherited, so a private or misspelled name
			// throws NoSuchFieldException. Values keep list order: POIs named A then B give [A,
			// B], which is what the asserts compare against Arrays.asList.
			values.add(o.getClass().getField(name).get(o));
		}
		return values;
	}

	/** A reply as the server may write it, parsed as exec parses XML. */
	static Document replyDocument(String xml) throws Exception {
		// Using exec's own document builder parses hand-written replies with the same builder as
		// live ones. The text is encoded as UTF-8 so that Chinese element text survives the round
		// trip.
		return cmd_Abstract_Base.getDocBuilder().parse(new ByteArrayInputStream(xml.getBytes("utf-8")));
	}

	@Test
	public void poiSearchesAroundByKeywordAndById() throws Exception {
		cmd_Mapapi_Poi_Around2Of2Latlng around = new cmd_Mapapi_Poi_Around2Of2Latlng();
		around.putParams(121.4737, 31.2304, null, null, null, null, 1000, 10, 1);
		// Two POIs come back around the point, and the second one's distance may differ from 279
		// by at most 1.
		TRet_Mapapi_Poi_ pois = (TRet_Mapapi_Poi_) data(around);
		assertEquals(2, pois.f_total);
		assertEquals(Arrays.asList("人民广场", "上海博物馆"), field(pois.pois, "f_name"));
		assertEquals(279, ((TShare_Poi) pois.pois.get(1)).f_distance, 1);

		cmd_Mapapi_Poi_Search2With2Keyword keyword = new cmd_Mapapi_Poi_Search2With2Keyword();
		keyword.putParams("上海", "上海市", 10, 1, null, "14");
		pois = (TRet_Mapapi_Poi_) data(keyword);
		assertEquals(Arrays.asList("上海博物馆", "上海图书馆", "上海科技馆"), field(pois.pois, "f_name"));

		// the city was URL-encoded twice: a Chinese name never matched
		cmd_Mapapi_Poi_Search2With2Id byId = new cmd_Mapapi_Poi_Search2With2Id();
		byId.putParams("B00155A005", null, "上海市");
		pois = (TRet_Mapapi_Poi_) data(byId);
		assertEquals(1, pois.f_total);
		TShare_Poi poi = (TShare_Poi) pois.pois.get(0);
		assertEquals("东方明珠", poi.f_name);
		assertEquals("310000", poi.f_citycode);
		assertEquals(31.2397, poi.f_latitude, 1e-9);
	}

	@Test
	public void categoriesSuggestionsAndAdminCodes() throws Exception {
		TRet_Mapapi_Poi_Category categories = (TRet_Mapapi_Poi_Category) data(new cmd_Mapapi_Poi_Category());
		// The category reply gives its total alongside the ids, which are checked in the order the
		// server lists them.
		assertEquals(4, categories.f_total);
		assertEquals(Arrays.asList("11", "13", "14", "16"), field(categories.poi_category, "f_id"));

		cmd_Mapapi_Suggestion suggestion = new cmd_Mapapi_Suggestion();
		suggestion.putParams("上海", "人保");
		// The suggestion reply's tip_list is a plain list of strings, compared directly without
		// the field helper.
		assertEquals(Arrays.asList("人保财险上海市分公司"), ((TRet_Mapapi_Suggestion) data(suggestion)).tip_list);

		cmd_Mapapi_China_Code code = new cmd_Mapapi_China_Code();
		code.putParams("310000", "4", "2");
		TRet_Mapapi_China_Code divisions = (TRet_Mapapi_China_Code) data(code);
		// f_total is 6 while only two entries come back, so the total is read from the reply and
		// not counted from the list.
		assertEquals(6, divisions.f_total);
		assertEquals(Arrays.asList("310112", "310115"), field(divisions.chinaCode, "f_adcode"));
		assertEquals("浦东", divisions.chinaCode.get(1).f_short);
	}

	@Test
	public void suggestionsAreASuccessAndNeedTheirTipList() throws Exception {
		cmd_Mapapi_Suggestion suggestion = new cmd_Mapapi_Suggestion();
		suggestion.putParams("上海", "人保");
		// data has already asserted that the reply is usable; IsSuccess is checked on top of that.
		assertTrue(((TRet_Mapapi_Suggestion) data(suggestion)).IsSuccess());
		// a reply without tip_list is refused as in JSON
		assertEquals(10011, new def_Mapapi_Suggestion_V20().OnParse(replyDocument("<autoclub><code>1</code><result>ok</result></autoclub>"), new ParseHolder()));
	}

	@Test
	public void reverseGeocodingGivesTheDistrictAndAddress() {
		cmd_Mapapi_Geo_Reverse reverse = new cmd_Mapapi_Geo_Reverse();
		reverse.putParams(121.4737, 31.2304);
		TRet_Mapapi_Geo_Reverse geo = (TRet_Mapapi_Geo_Reverse) data(reverse);
		assertEquals("310101", geo.f_adcode);
		assertEquals("310000", geo.f_citycode);
		// buildAddress joins the parsed pieces into one string, and the expected text fixes their
		// order.
		assertEquals("上海市上海市黄浦区人民大道人民广场附近", geo.buildAddress());
	}

	@Test
	public void reverseGeocodingWithoutPoisKeepsTheRoads() throws Exception {
		ParseHolder holder = new ParseHolder();
		// OnParse also accepts a JSONObject and leaves its result in the holder. This reply has a
		// road_list but no POIs.
		new def_Mapapi_Geo_Reverse_V20().OnParse(new JSONObject("""
				{"code": 1, "result": "ok", "citycode": "310000", "desc": "上海市", "adcode": "310101",
				 "road_list": {"road": [{"roadid": "r1", "name": "人民大道", "direction": "东", "level": "1",
				   "width": 20, "distance": 30, "latitude": 31.23, "longitude": 121.47}]}}"""), holder);
		// With no POIs, the address is the desc 上海市 followed by the road's name 人民大道.
		assertEquals("上海市人民大道", ((TRet_Mapapi_Geo_Reverse) holder.result).buildAddress());
	}

	@Test
	public void insuranceAndVehicleOfficeSearches() throws Exception {
		cmd_Mapapi_Insurance_Search insurance = new cmd_Mapapi_Insurance_Search();
		insurance.putParams("上海", null, "121.4737", "31.2304", "5000", "10", "1");
		TRet_Mapapi_Insurance_Search companies = (TRet_Mapapi_Insurance_Search) data(insurance);
		assertEquals(Arrays.asList("人保财险上海市分公司", "平安财险上海分公司"), field(companies.poi_list, "f_name"));
		assertEquals("95518", ((TRet_Mapapi_Insurance_Search.Poi_list) companies.poi_list.get(0)).f_tel);

		cmd_Mapapi_Vehicle_Search vehicle = new cmd_Mapapi_Vehicle_Search();
		vehicle.putParams("上海", "车辆管理", "10", "1");
		TRet_Mapapi_Vehicle_Search offices = (TRet_Mapapi_Vehicle_Search) data(vehicle);
		assertEquals(2, offices.f_total);
		assertEquals(Arrays.asList("B00155C001", "B00155C002"), field(offices.poi_list, "f_id"));
		assertEquals(121.362, ((TRet_Mapapi_Vehicle_Search.Poi_list) offices.poi_list.get(0)).f_longitude, 1e-9);
	}

	@Test
	public void routingIsDecodedFromTheStartToTheEnd() {
		cmd_Mapapi_Routing routing = new cmd_Mapapi_Routing();
		// The test expects an empty string back from putParams before it runs the command.
		assertEquals("", routing.putParams(121.4737, 31.2304, "东方明珠"));
		TRet_Mapapi_Routing route = (TRet_Mapapi_Routing) data(routing);
		assertEquals(1, route.paths.length);
		SegmentInfo[] infos = route.paths[0].infos;
		assertEquals(2, infos.length);
		// east along the start's latitude, then a left turn north to the end
		assertEquals(1, infos[0].kind);
		Segment first = infos[0].segment, last = infos[1].segment;
		// The first segment's first coordinate pair must equal RoutePackage.pixel of the start,
		// given latitude first. The last segment's final pair must equal the pixel of the end.
		// Together these show the decoded route runs from start to end and is not reversed.
		assertArrayEquals(RoutePackage.pixel(31.2304, 121.4737), Arrays.copyOf(first.coords, 2));
		assertArrayEquals(RoutePackage.pixel(31.2397, 121.4998),
				Arrays.copyOfRange(last.coords, last.coords.length - 2, last.coords.length));
		// first.x is compared with 2483 with a tolerance of 2.
		assertEquals(2483, first.x, 2);
	}
}
