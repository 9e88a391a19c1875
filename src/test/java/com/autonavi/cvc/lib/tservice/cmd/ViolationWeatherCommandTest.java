/*
 * Runs the violation and weather commands against AppGlobals.server and checks their parsed
 * results, plus a few direct OnParse calls on JSON replies. run asserts success and returns the
 * typed data, so tests that expect a failure code call exec themselves. join turns a list of
 * result items into a space-separated string of one public field read by reflection, so each check
 * is a single string comparison. setUp calls StandInServer.forApp() and clears the cookie, so each
 * test starts logged out.
 */
package com.autonavi.cvc.lib.tservice.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.lib.tservice._CmdRet;
import com.autonavi.cvc.lib.tservice.type.TQ_Violation_Query2Violation;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Car2Type;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_China2Admin;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Number2Prefix;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Condition;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Query2Violation;
import com.autonavi.cvc.lib.tservice.type.TRet_Violation_Support2City;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Area_Filter;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_City;
import com.autonavi.cvc.lib.tservice.type.TRet_Weather_Info;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.stubs.StandInServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The violation and weather commands through exec against the stand-in server (XML replies). */
@RunWith(RobolectricTestRunner.class)
public class ViolationWeatherCommandTest {
	@Before
	public void setUp() throws Exception {
		StandInServer.forApp();
		AppGlobals.server.clearCookie();
	}

	/**
	 * Fails the test at once unless cmdErr is 1 and the data is usable; it returns Object, and
	 * callers cast it to the result type they expect.
	 */
	static Object run(cmd_Abstract_Base cmd) {
		_CmdRet ret = cmd.exec(AppGlobals.server);
		assertEquals(1, ret.cmdErr);
		assertTrue(ret.IsDataUseable());
		return ret.data;
	}

	/** The values of the field of each item, space-separated. */
	static String join(List<?> items, String field) throws Exception {
		// getField finds only public fields, inherited ones included, and throws
		// NoSuchFieldException for a missing name; trim drops the trailing space, so items with
		// f_name "a" and "b" give "a b" and an empty list gives "".
		StringBuilder sb = new StringBuilder();
		for (Object o : items) {
			sb.append(o.getClass().getField(field).get(o)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void violationCitiesCarTypesAndPrefixes() throws Exception {
		TRet_Violation_Support2City cities = (TRet_Violation_Support2City) run(new cmd_Violation_Support2City());
		assertEquals("上海 北京 杭州", join(cities.cities, "f_name"));
		// findMatchCity maps the code 330106 to the supported city whose f_id is 3.
		assertEquals(3, cities.findMatchCity("330106").f_id);

		assertEquals("大型汽车 小型汽车 挂车", join(((TRet_Violation_Car2Type) run(new cmd_Violation_Car2Type())).cartypes, "f_name"));
		cmd_Violation_Car2Type_old types = new cmd_Violation_Car2Type_old();
		// The old car-type command with 1 returns only the types with ids 1 and 2.
		types.putParams(1);
		assertEquals("1 2", join(((TRet_Violation_Car2Type) run(types)).cartypes, "f_id"));

		// the old command has the city's prefixes in its own result type
		cmd_Violation_Number2Prefix_old old = new cmd_Violation_Number2Prefix_old();
		old.putParams("1");
		assertEquals("沪A 沪B 沪C", join(((TRet_Violation_Number2Prefix) run(old)).prefixs, "f_id"));
		cmd_Violation_Number2Prefix prefix = new cmd_Violation_Number2Prefix();
		// The newer prefix command takes "2" and a leading character and returns
		// TRet_Violation_China2Admin, whose f_prename fields hold the prefixes.
		prefix.putParams("2", "粤");
		TRet_Violation_China2Admin admins = (TRet_Violation_China2Admin) run(prefix);
		assertEquals(2, admins.f_total);
		assertEquals("粤A 粤B", join(admins.admins, "f_prename"));
	}

	static _CmdRet query(String city, String number, String engine) {
		TQ_Violation_Query2Violation q = new TQ_Violation_Query2Violation();
		q.f_city = city;
		q.f_number = number;
		// The car type is fixed at 2 for every query; only the city, number and engine number
		// vary.
		q.f_car_type = 2;
		q.f_car_engine_num = engine;
		cmd_Violation_Query2Violation cmd = new cmd_Violation_Query2Violation();
		cmd.putParams(q);
		return cmd.exec(AppGlobals.server);
	}

	static String record(TRet_Violation_Query2Violation ret, int i) throws Exception {
		// Renders one record as the f_value of each of its fields, in order.
		return join(((TRet_Violation_Query2Violation.TItem) ret.record.get(i)).fields, "f_value");
	}

	@Test
	public void violationQueryNeedsTheCityConditions() throws Exception {
		cmd_Violation_Query2Condition cond = new cmd_Violation_Query2Condition();
		// City "1" asks for the engine number and car type but not the VIN, which is why query
		// passes both.
		cond.putParams("1", null);
		TRet_Violation_Query2Condition sh = (TRet_Violation_Query2Condition) run(cond);
		assertTrue(sh.HasEngineNumField() && sh.HasCarTypeField());
		assertFalse(sh.HasVinField());

		_CmdRet ret = query("1", "沪A12345", "912345");
		assertTrue(ret.IsDataUseable());
		TRet_Violation_Query2Violation found = (TRet_Violation_Query2Violation) ret.data;
		assertEquals(2, found.record.size());
		assertEquals("沪A12345 2012-03-05 08:40 延安高架路西藏中路匝道 违反禁止标线指示 200 3", record(found, 0));

		// An engine number that differs in its last digit finds nothing and gives 3.
		assertEquals(3, query("1", "沪A12345", "912346").getErrorCode());
	}

	@Test
	public void violationRecordInJsonIsOneItem() throws Exception {
		ParseHolder holder = new ParseHolder();
		// record is a single object rather than an array, and it still becomes a list of one item.
		assertEquals(1, new def_Violation_Query2Violation_V20().OnParse(new JSONObject("""
				{"code": 1, "result": "ok", "total": 1, "record": {"id": "1", "field": [
				  {"name": "车牌号码", "value": "沪A12345"}, {"name": "罚款", "value": "200"}]}}"""), holder));
		TRet_Violation_Query2Violation found = (TRet_Violation_Query2Violation) holder.result;
		assertEquals(1, found.record.size());
		assertEquals("沪A12345 200", record(found, 0));
	}

	@Test
	public void userViolationsNeedTheLogin() throws Exception {
		cmd_Violation_Query2User2Violation mine = new cmd_Violation_Query2User2Violation();
		mine.putParams(null, null, null);
		// Without a login, the user's violations are refused with 100.
		assertEquals(100, mine.exec(AppGlobals.server).getErrorCode());

		cmd_Auth_Login login = new cmd_Auth_Login();
		// Logs in a seeded account that has three violation records.
		login.putParams("zhangsan", "zs123456", false);
		assertTrue(login.exec(AppGlobals.server).IsDataUseable());
		mine = new cmd_Violation_Query2User2Violation();
		mine.putParams(null, null, null);
		TRet_Violation_Query2Violation all = (TRet_Violation_Query2Violation) run(mine);
		assertEquals(3, all.record.size());
		assertTrue(record(all, 2).startsWith("沪C54321 2012-05-02"));
		// in JSON, one item a record
		mine = new cmd_Violation_Query2User2Violation();
		mine.putParams(null, null, null);
		mine.setParamOut("json");
		TRet_Violation_Query2Violation json = (TRet_Violation_Query2Violation) run(mine);
		assertEquals(3, json.record.size());
		// The JSON and XML replies must yield the same third record.
		assertEquals(record(all, 2), record(json, 2));
		mine = new cmd_Violation_Query2User2Violation();
		// Filtering by city "1" and a plate narrows the three records to one.
		mine.putParams("1", "沪C54321", null);
		assertEquals(1, ((TRet_Violation_Query2Violation) run(mine)).record.size());
	}

	@Test
	public void weatherCitiesForecastAndArea() throws Exception {
		TRet_Weather_City cities = (TRet_Weather_City) run(new cmd_Weather_City());
		assertEquals(6, (int) cities.f_total);
		assertEquals("上海 北京 杭州 苏州 南京 广州", join(cities.cities, "f_name"));

		// every forecast day, the last one included
		cmd_Weather_Info info = new cmd_Weather_Info();
		info.putParams("101020100");
		TRet_Weather_Info days = (TRet_Weather_Info) run(info);
		assertEquals("2012-05-20 2012-05-21 2012-05-22", join(days.days, "f_date"));
		TRet_Weather_Info.TItem last = (TRet_Weather_Info.TItem) days.days.get(2);
		assertEquals("310000", last.f_adcode);
		// Entries are looked up by key in f_values2; the checks read the f_value of one entry and
		// the f_desc of another.
		assertEquals("晴", last.f_values2.getWeatherValue("day_condition").f_value);
		assertEquals("最低气温17℃", last.f_values2.getWeatherValue("night_temp").f_desc);
		info = new cmd_Weather_Info();
		// An unknown city id, "999", gives 3.
		info.putParams("999");
		assertEquals(3, info.exec(AppGlobals.server).getErrorCode());

		cmd_Weather_Area_Filter box = new cmd_Weather_Area_Filter();
		// A box from 119.5, 32.5 to 122.0, 30.0, with 8 as the fifth argument, selects three
		// cities, and the second of them is read below.
		box.putParams(119.5, 32.5, 122.0, 30.0, 8, null);
		TRet_Weather_Area_Filter area = (TRet_Weather_Area_Filter) run(box);
		assertEquals("上海 杭州 苏州", join(area.citys, "f_name"));
		TRet_Weather_Area_Filter.City hz = (TRet_Weather_Area_Filter.City) area.citys.get(1);
		TRet_Weather_Area_Filter.Weatherlist first = (TRet_Weather_Area_Filter.Weatherlist) hz.f_weatherlist.get(0);
		assertEquals("阴", first.hMap.getWeatherValue("day_condition").f_value);
		assertEquals("夜间小雨", first.hMap.getWeatherValue("night_condition").f_desc);
		cmd_Weather_Area_Filter around = new cmd_Weather_Area_Filter();
		// The four-number form, with the point 121.47, 31.23 and then 8 and 100, finds only one
		// city.
		around.putParams(121.47, 31.23, 8, 100, null);
		assertEquals("上海", join(((TRet_Weather_Area_Filter) run(around)).citys, "f_name"));
		cmd_Weather_Area_Filter byName = new cmd_Weather_Area_Filter();
		// Searching by name returns the one city, with adcode 110000.
		byName.putParams("北京", null);
		assertEquals("110000", join(((TRet_Weather_Area_Filter) run(byName)).citys, "f_adcode"));
		// a single city comes as an object in JSON
		ParseHolder one = new ParseHolder();
		new def_Weather_Area_Filter_V20().OnParse(new JSONObject("{total:1,citylist:{city:{name:'北京',adcode:'110000',"
				+ "longitude:116.4,latitude:39.9,weatherlist:{item:[]}}}}"), one);
		assertEquals("110000", join(((TRet_Weather_Area_Filter) one.result).citys, "f_adcode"));
	}
}
