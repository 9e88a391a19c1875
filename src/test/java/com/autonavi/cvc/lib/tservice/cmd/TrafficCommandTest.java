/*
 * Runs the traffic-information, traffic-status and plate-restriction commands through exec against
 * AppGlobals.server, reusing data, field and replyDocument from MapapiCommandTest. Searches by
 * location code, circle, rectangle and line name return the same traffic result type. The roads
 * helper checks that such a result has exactly one traffic entry and returns that entry's road
 * names in order. A few tests feed hand-written XML to the V20 parsers to cover indented and bare
 * replies.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static com.autonavi.cvc.lib.tservice.cmd.MapapiCommandTest.data;
import static com.autonavi.cvc.lib.tservice.cmd.MapapiCommandTest.field;
import static com.autonavi.cvc.lib.tservice.cmd.MapapiCommandTest.replyDocument;
import static org.junit.Assert.assertEquals;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo_Citylist;
import com.autonavi.cvc.lib.tservice.type.TRet_Mapapi_Trafficinfo_Cityroads;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Fonfig;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Front_Route;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Hot_Route;
import com.autonavi.cvc.lib.tservice.type.TRet_Traffic_Status_Round_Route;
import com.autonavi.cvc.lib.tservice.type.TRet_Vehicle_Restrict;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.stubs.StandInServer;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

/** The traffic and restriction commands through exec against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrafficCommandTest {

	/**
	 * Before each test, this readies the shared server and clears its cookie, as the other command
	 * tests do.
	 */
	@Before
	public void setUp() throws Exception {
		StandInServer.forApp();
		AppGlobals.server.clearCookie();
	}

	/** The names of the roads in the traffic search's one result. */
	static List<Object> roads(cmd_Abstract_Base search) throws Exception {
		// The test fails unless the reply holds exactly one trafficinfo entry. The road names come
		// from that entry's items, in reply order.
		TRet_Mapapi_Trafficinfo traffic = (TRet_Mapapi_Trafficinfo) data(search);
		assertEquals(1, traffic.trafficinfo.size());
		return field(((TRet_Mapapi_Trafficinfo.Trafficinfo) traffic.trafficinfo.get(0)).f_trafficinfo, "f_road");
	}

	@Test
	public void cityListAndCityRoads() throws Exception {
		TRet_Mapapi_Trafficinfo_Citylist cities = (TRet_Mapapi_Trafficinfo_Citylist) data(new cmd_Mapapi_Trafficinfo_Citylist());
		// Cities are compared in the reply's order.
		assertEquals(Arrays.asList("上海市", "北京市"), field(cities.citys, "f_cname"));

		cmd_Mapapi_Trafficinfo_CityRoads cityRoads = new cmd_Mapapi_Trafficinfo_CityRoads();
		cityRoads.putParams("310000");
		TRet_Mapapi_Trafficinfo_Cityroads roads = (TRet_Mapapi_Trafficinfo_Cityroads) data(cityRoads);
		assertEquals(7, roads.roads.size());
		// The fourth of the seven roads is checked for both its name and its county.
		TRet_Mapapi_Trafficinfo_Cityroads.Road road = (TRet_Mapapi_Trafficinfo_Cityroads.Road) roads.roads.get(3);
		assertEquals("肇嘉浜路", road.f_rname);
		assertEquals("徐汇区", road.f_county);
	}

	@Test
	public void searchByLocationCodeGivesStatesAndShapes() {
		cmd_Mapapi_Trafficinfo_Search_Locationcode search = new cmd_Mapapi_Trafficinfo_Search_Locationcode();
		// Location codes go in as one comma-separated string. The second item of the result
		// answers the second code, 11021.
		search.putParams("上海", null, "11001,11021");
		TRet_Mapapi_Trafficinfo.Trafficinfo info = (TRet_Mapapi_Trafficinfo.Trafficinfo)
				((TRet_Mapapi_Trafficinfo) data(search)).trafficinfo.get(0);
		// Evaluation values are kept as strings, including the numeric ones.
		assertEquals("50", info.f_evaluation.f_blocked);
		assertEquals("1", info.f_evaluation.f_overallstate);
		assertEquals("畅通", info.f_evaluation.f_overall);
		assertEquals("人民大道畅通，南京东路拥堵", info.f_description);
		TRet_Mapapi_Trafficinfo.Trafficinfoitems jammed = (TRet_Mapapi_Trafficinfo.Trafficinfoitems) info.f_trafficinfo.get(1);
		assertEquals("3", jammed.f_status);
		assertEquals("6", jammed.f_speed);
		assertEquals(Arrays.asList("11021"), jammed.f_lcodes);
		// f_location holds the item's points, and index 1 is the second point.
		TRet_Mapapi_Trafficinfo.Location end = (TRet_Mapapi_Trafficinfo.Location) jammed.f_location.get(1);
		assertEquals("31.2375", end.f_latitude);
	}

	@Test
	public void indentedLocationCodeReply() throws Exception {
		ParseHolder holder = new ParseHolder();
		// Road names are read from each item's road attribute, and empty coors elements are
		// accepted. Whitespace between elements must not add entries.
		assertEquals(1, new def_Mapapi_Trafficinfo_Search_Locationcode_V20().OnParse(replyDocument("""
				<autoclub>
				  <code>1</code><result>ok</result>
				  <traffic_list>
				    <trafficinfo>
				      <evaluation><overall state="1">畅通</overall></evaluation>
				      <items>
				        <item road="人民大道"><lcodes>11001</lcodes><coors></coors></item>
				        <item road="西藏中路"><lcodes>11002</lcodes><coors></coors></item>
				      </items>
				    </trafficinfo>
				  </traffic_list>
				</autoclub>"""), holder));
		List<?> infos = ((TRet_Mapapi_Trafficinfo) holder.result).trafficinfo;
		assertEquals(1, infos.size());
		assertEquals(Arrays.asList("人民大道", "西藏中路"), field(((TRet_Mapapi_Trafficinfo.Trafficinfo) infos.get(0)).f_trafficinfo, "f_road"));
	}

	@Test
	public void searchesInCircleRectangleAndByLineNames() throws Exception {
		cmd_Mapapi_Trafficinfo_Search_circle circle = new cmd_Mapapi_Trafficinfo_Search_circle();
		// Coordinates and radius are passed as strings, and each search shape returns its own set
		// of roads.
		circle.putParams("上海", null, null, "121.4737", "31.2304", "500");
		assertEquals(Arrays.asList("人民大道", "西藏中路"), roads(circle));

		cmd_Mapapi_Trafficinfo_Search_rect rect = new cmd_Mapapi_Trafficinfo_Search_rect();
		rect.putParams("上海", null, null, "121.50", "31.21", "121.55", "31.24");
		assertEquals(Arrays.asList("世纪大道"), roads(rect));

		cmd_Mapapi_Trafficinfo_Search_lines lines = new cmd_Mapapi_Trafficinfo_Search_lines();
		lines.putParams("上海", null, "高架", "1");
		assertEquals(Arrays.asList("延安高架路"), roads(lines));
	}

	@Test
	public void statusConfigAndRoutes() throws Exception {
		cmd_Traffic_Status_Fonfig config = new cmd_Traffic_Status_Fonfig();
		config.putParams("310000", null);
		TRet_Traffic_Status_Fonfig conf = (TRet_Traffic_Status_Fonfig) data(config);
		// f_fcdconfig is a boxed value; the cast to int makes assertEquals compare ints.
		assertEquals(1, (int) conf.f_fcdconfig);
		assertEquals(Arrays.asList("310000", "110000"), field(conf.f_public, "f_adcode"));
		TRet_Traffic_Status_Fonfig.hostlist host = (TRet_Traffic_Status_Fonfig.hostlist) conf.f_hostlist.get(0);
		assertEquals(Arrays.asList("H31001", "H31002"), field(host.f_hotroads, "f_id"));
		TRet_Traffic_Status_Fonfig.BusinessItem area = (TRet_Traffic_Status_Fonfig.BusinessItem) host.f_business.get(0);
		// A business area's road names stay one comma-joined string.
		assertEquals("人民大道,西藏中路,南京东路", area.f_roadnames);

		cmd_Traffic_Status_Front_Route front = new cmd_Traffic_Status_Front_Route();
		// The front route takes its points as one comma-joined string of longitude, latitude
		// pairs.
		front.putParams("121.4700,31.2300,121.4737,31.2304", null);
		List<?> ahead = ((TRet_Traffic_Status_Front_Route) data(front)).descriptions;
		assertEquals(4, ahead.size());
		assertEquals("人民大道（东西）畅通，车速35公里/小时", ahead.get(0));
		// a reply without descriptions (nothing to report) parses to none
		Document bare = replyDocument("<autoclub><code>1</code><result>ok</result></autoclub>");
		ParseHolder holder = new ParseHolder();
		assertEquals(1, new def_Traffic_Status_Front_Route_V20().OnParse(bare, holder));
		// descriptions is an empty list, not null, so callers can take its size.
		assertEquals(0, ((TRet_Traffic_Status_Front_Route) holder.result).descriptions.size());

		cmd_Traffic_Status_Hot_Route hot = new cmd_Traffic_Status_Hot_Route();
		hot.putParams("310000", "H31002");
		assertEquals(Arrays.asList("世纪大道（东西）畅通，车速45公里/小时"), ((TRet_Traffic_Status_Hot_Route) data(hot)).descriptions);
		assertEquals(1, new def_Traffic_Status_Hot_Route_V20().OnParse(bare, new ParseHolder()));

		cmd_Traffic_Status_Round_Route round = new cmd_Traffic_Status_Round_Route();
		round.putParams("121.4400", "31.1990", "1000", null);
		assertEquals(2, ((TRet_Traffic_Status_Round_Route) data(round)).descriptions.size());
		assertEquals(1, new def_Traffic_Status_Round_Route_V20().OnParse(bare, new ParseHolder()));
	}

	@Test
	public void plateRestrictionForADate() throws Exception {
		cmd_Vehicle_Restrict restrict = new cmd_Vehicle_Restrict();
		restrict.putParams("110101", "2013-05-20");
		TRet_Vehicle_Restrict rules = (TRet_Vehicle_Restrict) data(restrict);
		// The reply's f_number matches the first restriction entry.
		assertEquals("1,6", rules.f_number);
		// There are seven entries, and the last two restrict no digits and hold empty strings.
		assertEquals(Arrays.asList("1,6", "2,7", "3,8", "4,9", "5,0", "", ""), field(rules.restrictions, "f_restrict"));
		// The entry at index 5 is dated five days after the requested day.
		assertEquals("2013-05-25", ((TRet_Vehicle_Restrict.Restrictions) rules.restrictions.get(5)).f_date);
	}
}
