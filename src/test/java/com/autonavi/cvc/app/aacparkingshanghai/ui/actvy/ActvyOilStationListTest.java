/*
 * Walks the gas station list end to end. home() gets a Shanghai location, list() presses the gas
 * station button and builds the started list, and the tests then read rows, expand them and press
 * their buttons. Results are checked both on screen and in the server's records through station()
 * and stars(), which is why setUp starts a fresh server for each test. Waits go through
 * ActvyHomeTest.idleUntil on the adapter's loading flag, list.isLoading() or detailCache. The map
 * test compares rendered pixels with the served tiles through MapScreen.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.LAT;
import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.LON;
import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals.LocationCache;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Auth_Login;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.minimap.map.MapPoint;
import com.autonavi.minimap.map.MapScreen;
import com.autonavi.minimap.map.MapView;
import com.autonavi.minimap.map.vmap.TileMath;
import com.autonavi.stubs.Records;
import com.autonavi.stubs.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntBinaryOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The gas station list from the home screen, its rows and what their buttons open or send. */
@RunWith(RobolectricTestRunner.class)
public class ActvyOilStationListTest {
	StandInServer server;

	@Before
	public void setUp() throws Exception {
		// a fresh server: the ratings, favourites and uploads of one test stay out of the next
		StandInServer.forApp().close();
		// Kept so tests can read server.gas.stations and server.archive.favorites.
		server = StandInServer.forApp();
		// The static activity stack is cleared, as in the home tests.
		ActvyBase.activityStack.clear();
	}

	static void locate() {
		Context app = RuntimeEnvironment.getApplication();
		// Pushes one location at the home test's point into the app's shadow LocationManager; a
		// list opened before any location waits for this.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(ActvyHomeTest.fix(LAT, LON, 1000));
	}

	/** From the start: home, a fix at People's Square, then the gas station button. */
	static ActvyHome home() throws Exception {
		ActvyHome home = Robolectric.buildActivity(ActvyHome.class).setup().get();
		locate();
		// The city lookup must finish before the gas station button is pressed.
		idleUntil(() -> "310000".equals(LocationCache.getCityCode()));
		return home;
	}

	static ActvyOilStationList list(ActvyHome home) throws Exception {
		home.findViewById(R.id.btn_oil_station).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isNeedLocate", false));
		ActvyOilStationList list = Robolectric.buildActivity(ActvyOilStationList.class, next).setup().get();
		// A null adapter means no load has started, as when the list has no location yet, so the
		// wait ends there too.
		idleUntil(() -> list.currentAdapter == null || !list.currentAdapter.loading);
		return list;
	}

	static List<String> ids(GasListAdapter adapter) {
		List<String> ids = new ArrayList<>();
		// Stops at the first null item rather than at getCount, since the count also covers a
		// trailing "more" row: 10 stations give a count of 11.
		for (int i = 0; adapter.getItem(i) != null; i++) {
			ids.add(((TRet_Gas_Query_List.Gas) adapter.getItem(i)).f_id);
		}
		return ids;
	}

	/** The list's row at the position, laid out. */
	static View row(ActvyOilStationList list, int position) {
		// Idles 100 ms of looper time so the list lays out its children first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// ListView holds only the visible rows, so the child index is the position minus the first
		// visible position: with first visible 1, position 1 is child 0.
		View row = list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
		// The adapter gives each row its position as id, so picking the wrong child fails here.
		assertEquals(position, row.getId());
		return row;
	}

	/** Taps the row and waits for its detail. */
	static View expand(ActvyOilStationList list, int position) throws Exception {
		String id = ((TRet_Gas_Query_List.Gas) list.currentAdapter.getItem(position)).f_id;
		list.listView.performItemClick(null, position, position);
		// Done once the detail is cached under the station's id and no request is running.
		idleUntil(() -> list.detailCache.containsKey(id) && !list.isLoading());
		View row = row(list, position);
		assertEquals(View.VISIBLE, row.findViewById(R.id.llv_detail).getVisibility());
		return row;
	}

	static void login() {
		cmd_Auth_Login login = new cmd_Auth_Login();
		login.putParams("zhangsan", "zs123456", false);
		// Error code 1 is success throughout these commands.
		assertEquals(1, login.exec(AppGlobals.server).getErrorCode());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The screen points of the stations (Gas) that lie on the map. */
	static List<Point> marks(MapScreen screen, List stations) {
		List<Point> marks = new ArrayList<>();
		for (Object o : stations) {
			// Latitude and longitude go to world pixels, then to screen coordinates of the current
			// view.
			Point p = TileMath.latLngToPixel(((TRet_Gas_Query_List.Gas) o).f_latitude, ((TRet_Gas_Query_List.Gas) o).f_longitude);
			Point at = screen.view.pixelToScreen(new MapPoint(p.x, p.y), null);
			// Only markers inside the view count; a station off screen is not expected to be
			// drawn.
			if (at.x >= 0 && at.y >= 0 && at.x < screen.view.viewWidth && at.y < screen.view.viewHeight) {
				marks.add(at);
			}
		}
		return marks;
	}

	/** Whether the map shows the stand-in's tiles and a marker on each station on it (the tiles not checked at a marker). */
	static boolean shows(MapScreen screen, List stations) {
		List<Point> marks = marks(screen, stations);
		// Masks off alpha, so only RGB is compared.
		IntBinaryOperator drawn = (x, y) -> screen.frame.getPixel(x, y) & 0xFFFFFF;
		// Each marker's centre must be the overlay colour. Every other pixel that drawn checks
		// must match the tile served there. Pixels within RADIUS + 1 of a marker are compared with
		// the frame itself, so they always pass.
		return marks.stream().allMatch(m -> drawn.applyAsInt(m.x, m.y) == (StationOverlay.COLOR & 0xFFFFFF))
				&& screen.drawn((x, y) -> marks.stream().anyMatch(m -> Math.hypot(m.x - x, m.y - y) <= StationOverlay.RADIUS + 1)
						? drawn.applyAsInt(x, y) : screen.served(x, y));
	}

	Map<String, Object> station(String id) throws Exception {
		// The server's record of a station, read to check what a request changed.
		return Records.byId(server.gas.stations, id);
	}

	int stars(String id, String kind) throws Exception {
		// A numeric field of that record, such as yes or no, as an int.
		return (int) Records.num(station(id), kind);
	}

	@Test
	public void listShowsNearestFirstSortsByPriceAndLoadsMore() throws Exception {
		ActvyOilStationList list = list(home());
		assertEquals("加油站", ((TextView) list.getNaviBar().getChildAt(1)).getText().toString());
		// First page of 10, nearest first.
		assertEquals(List.of("g000001001", "g000001002", "g000001011", "g000001012", "g000001003", "g000001004", "g000001007", "g000001006", "g000001005", "g000001008"),
				ids(list.currentAdapter));
		assertEquals(11, list.currentAdapter.getCount()); // 11 within range: a "more" row
		View first = row(list, 0);
		assertEquals("中石化西藏中路加油站", text(first, R.id.txv_name));
		assertEquals("93#：7.62元/L", text(first, R.id.txv_price));

		// Price sort unchecks the default sort and reloads with sortType 3.
		list.priceSortButton.performClick();
		assertFalse(list.autoSortButton.isChecked());
		idleUntil(() -> !list.currentAdapter.loading);
		assertEquals("3", list.sortType);
		assertEquals(View.VISIBLE, list.getNaviBar().getChildAt(0).getVisibility()); // back stays
		assertEquals(List.of("g000001009", "g000001005", "g000001008", "g000001003", "g000001012", "g000001002", "g000001006", "g000001011", "g000001001", "g000001007"),
				ids(list.currentAdapter));

		GasListAdapter adapter = list.currentAdapter;
		// Position 10 lies past the 10 loaded stations, so getView gives the "more" row, whose
		// button loads the next page.
		adapter.getView(10, null, list.listView).findViewById(R.id.llv_more).performClick();
		// The next page adds one station, the 11th within range.
		idleUntil(() -> ids(adapter).size() == 11);
		assertEquals("g000001004", ids(adapter).get(10));
		// The count now equals the 11 stations, so there is no "more" row once all are loaded.
		assertEquals(11, adapter.getCount()); // all there: no "more" row
	}

	@Test
	public void listLoadsOnTheFixAServerDownShowsTheFailureTextAndRetryReloads() throws Exception {
		ActvyHome home = Robolectric.buildActivity(ActvyHome.class).setup().get();
		// Port 1 takes no connection, so the first load fails.
		AppGlobals.server.setServerURL("http://127.0.0.1:1");
		ActvyOilStationList list = list(home);
		assertNull(list.currentAdapter); // no fix yet
		locate();
		// The location starts the load, which fails against that server.
		idleUntil(() -> list.currentAdapter != null && !list.currentAdapter.loading);
		TextView fail = (TextView) list.findViewById(R.id.txv_gas_fail);
		assertEquals(View.VISIBLE, fail.getVisibility());
		assertEquals(View.GONE, list.listView.getVisibility());
		assertEquals("网络加载失败，点击重试", fail.getText().toString());

		// Back to a working server before the retry tap.
		StandInServer.forApp();
		fail.performClick();
		idleUntil(() -> list.currentAdapter.getCount() > 0);
		assertEquals(View.GONE, fail.getVisibility());
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		assertEquals("g000001001", ids(list.currentAdapter).get(0));
	}

	@Test
	public void rowExpandsWithItsDetailPricesPictureAndPoiDetail() throws Exception {
		ActvyOilStationList list = list(home());
		View row = expand(list, 0);
		// The detail line holds the record's telephone and a count of 2 comments.
		assertEquals("电话：" + station("g000001001").get("telephone") + "    评论：2条", text(row, R.id.txv_detail));

		// The price dialog is titled with the station and shows one line per fuel type.
		row.findViewById(R.id.btn_price).performClick();
		AlertDialog prices = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("中石化西藏中路加油站", shadowOf(prices).getTitle().toString());
		assertEquals("8.11元/L", text(prices.getWindow().getDecorView(), R.id.txv_price_97));
		assertEquals("7.62元/L", text(prices.getWindow().getDecorView(), R.id.txv_price_93));
		assertEquals("7.25元/L", text(prices.getWindow().getDecorView(), R.id.txv_price_0));
		assertTrue(text(prices.getWindow().getDecorView(), R.id.txv_update_date).startsWith("最后更新日期"));

		row.findViewById(R.id.img_logo).performClick();
		Intent image = shadowOf(list).getNextStartedActivity();
		// The picture travels as a Serializable extra under the key display_picutre.
		TShare_Picture picture = (TShare_Picture) image.getSerializableExtra("display_picutre");
		assertEquals(server.url() + "/ws/image/g000001001.png", picture.f_url);
		ActvyImageView shown = Robolectric.buildActivity(ActvyImageView.class, image).setup().get();
		idleUntil(() -> shown.imageView.getDrawable() != null);
		// A width of 64 shows the image was fetched and decoded from the served file.
		assertEquals(64, ((BitmapDrawable) shown.imageView.getDrawable()).getBitmap().getWidth());

		row.findViewById(R.id.btn_backmap).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		// The gas detail is opened with poi_type 2.
		assertEquals(2, detail.getIntExtra("poi_type", 0));
		ActvyPOIDetail poi = Robolectric.buildActivity(ActvyPOIDetail.class, detail).setup().get();
		assertEquals("中石化西藏中路加油站", text(poi.getWindow().getDecorView(), R.id.txv_name));
		assertEquals("黄浦区西藏中路268号", text(poi.getWindow().getDecorView(), R.id.txv_address));
		// All three prices, one per line.
		assertEquals("97#：8.11元/L\n93#：7.62元/L\n0#：7.25元/L", text(poi.getWindow().getDecorView(), R.id.txv_price));

		// the second row's title: it expands and the list scrolls to it; g000001002 has no picture
		row(list, 1).findViewById(R.id.llv_ctitle).performClick();
		idleUntil(() -> list.detailCache.containsKey("g000001002") && !list.isLoading());
		// Tapping the title expands row 1.
		assertEquals(1, list.currentAdapter.expandedPosition);
		row(list, 1).findViewById(R.id.img_logo).performClick();
		// The list has scrolled, so row 1 is at the top.
		assertEquals(1, list.listView.getFirstVisiblePosition());
		assertEquals("没有图片资源", ShadowToast.getTextOfLatestToast());
		// No image screen starts for a station without a picture.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void loggedInFavouriteRatingsAndReportReachTheServer() throws Exception {
		login();
		cmd_Archive_Favorites_Add had = new cmd_Archive_Favorites_Add();
		// Adds a favourite through the command before the list opens, so the list's favourites
		// must come from the server.
		had.putParams("g000001002", "2", null, null, null, "中石油延安东路加油站", null, null, null, null);
		assertEquals(1, had.exec(AppGlobals.server).getErrorCode());
		ActvyOilStationList list = list(home());
		assertTrue(list.favorites.containsKey("g000001002")); // browsed after login

		Button favourite = (Button) expand(list, 0).findViewById(R.id.btn_favorit);
		assertEquals("收藏", favourite.getText().toString());
		favourite.performClick();
		idleUntil(() -> list.favorites.containsKey("g000001001"));
		assertEquals(2, server.archive.favorites.size());
		// The list keeps the server's favourite id under the station's id.
		assertEquals(list.favorites.get("g000001001"), server.archive.favorites.get(1).get("id"));
		favourite = (Button) row(list, 0).findViewById(R.id.btn_favorit);
		// The button now offers removal.
		assertEquals("取消收藏", favourite.getText().toString());
		favourite.performClick();
		idleUntil(() -> !list.favorites.containsKey("g000001001"));
		assertEquals(1, server.archive.favorites.size());
		// Only the favourite added before the list opened remains.
		assertEquals("g000001002", server.archive.favorites.get(0).get("uuid"));

		// a quick double tap: the second tap comes before the first rating has started, and sends nothing
		int yes = stars("g000001001", "yes");
		// A paused executor queues the tasks, so both taps land before either runs; the second
		// must be turned away by the list itself.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		row(list, 0).findViewById(R.id.btn_good).performClick();
		row(list, 0).findViewById(R.id.btn_good).performClick();
		// Restores the normal executor, then runs the queued work.
		ShadowPausedAsyncTask.overrideExecutor(null);
		background.runAll();
		idleUntil(() -> !list.isLoading());
		// Exactly one yes vote reached the server.
		assertEquals(yes + 1, stars("g000001001", "yes"));

		// bad ratings on the second row: a preset reason, an empty typed one, a typed one
		int no1 = stars("g000001001", "no"), no2 = stars("g000001002", "no");
		expand(list, 1).findViewById(R.id.btn_bad).performClick();
		// Picking a preset reason sends at once.
		list.reasonView.findViewById(R.id.txt_item2).performClick();
		idleUntil(() -> !list.isLoading());
		assertEquals(List.of("排队人多"), station("g000001002").get("star_descs"));
		row(list, 1).findViewById(R.id.btn_bad).performClick();
		// item4 is the typed reason; with the field empty, OK only shows a toast.
		list.reasonView.findViewById(R.id.txt_item4).performClick();
		list.reasonView.findViewById(R.id.btn_ok).performClick();
		assertEquals("请填写其他理由!", ShadowToast.getTextOfLatestToast());
		// Nothing was sent.
		assertFalse(list.isLoading());
		((EditText) list.reasonView.findViewById(R.id.edt_reason)).setText("油价太贵");
		list.reasonView.findViewById(R.id.btn_ok).performClick();
		idleUntil(() -> !list.isLoading());
		assertEquals(List.of("排队人多", "油价太贵"), station("g000001002").get("star_descs"));
		// Two bad votes landed on the second row and none on the first.
		assertEquals(no2 + 2, stars("g000001002", "no"));
		assertEquals(no1, stars("g000001001", "no"));

		// a new station at the fix: an empty name is refused
		int stations = server.gas.stations.size();
		// Child 2 of the navi bar is the report button.
		View report = list.getNaviBar().getChildAt(2);
		report.performClick();
		// OK with the name field empty.
		ActvyHomeTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("请填写加油站名称!", ShadowToast.getTextOfLatestToast());
		report.performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("新开的加油站");
		ActvyHomeTest.click(name, AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> server.gas.stations.size() == stations + 1);
		// The new record is appended at the end.
		Map<String, Object> added = server.gas.stations.get(stations);
		assertEquals("新开的加油站", added.get("name"));
		assertEquals("zhangsan", added.get("user"));
		// The reported place is the location given by locate().
		assertEquals(LAT, Records.num(added, "latitude"), 1e-9);
		assertEquals(LON, Records.num(added, "longitude"), 1e-9);
	}

	@Test
	public void loggedOutTheUserButtonsSendNothing() throws Exception {
		ActvyOilStationList list = list(home());
		View row = expand(list, 0);
		int yes = stars("g000001001", "yes"), no = stars("g000001001", "no"), stations = server.gas.stations.size();
		// Favourite, good and bad, pressed while logged out.
		for (int id : new int[] { R.id.btn_favorit, R.id.btn_good, R.id.btn_bad }) {
			row.findViewById(id).performClick();
		}
		list.getNaviBar().getChildAt(2).performClick();
		assertFalse(list.isLoading());
		// The report button opens no name dialog either.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Nothing changed on the server.
		assertTrue(server.archive.favorites.isEmpty());
		assertEquals(yes, stars("g000001001", "yes"));
		assertEquals(no, stars("g000001001", "no"));
		assertEquals(stations, server.gas.stations.size());
	}

	/**
	 * A station's map button: its map drawn from the stand-in, centred on its marker, new tiles after a drag;
	 * the list's map button: all listed stations, until a sort button brings the list back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mapButtonsShowTheStationsOnTheServedMap() throws Exception {
		ActvyOilStationList list = list(home());
		row(list, 0).findViewById(R.id.btn_backmap).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		// The detail starts at the world pixel x of the location.
		assertEquals(TileMath.latLngToPixel(LAT, LON).x, detail.getIntExtra("cur_start_pos", 0));
		ActvyPOIDetail poi = Robolectric.buildActivity(ActvyPOIDetail.class, detail).setup().get();
		MapScreen screen = new MapScreen();
		// MapScreen is attached to the detail's map view.
		screen.watch((MapView) poi.findViewById(R.id.vw_map));
		List<TRet_Gas_Query_List.Gas> station = List.of(poi.gas);
		screen.waitFor(() -> shows(screen, station));
		// The single marker sits at the view's centre.
		assertEquals(List.of(new Point(screen.view.viewWidth / 2, screen.view.viewHeight / 2)), marks(screen, station));

		int x = screen.view.centerX, right = screen.view.viewWidth - 10, y = screen.view.viewHeight / 2;
		// Drags 250 px left from near the right edge.
		screen.touch(ACTION_DOWN, right, y);
		screen.touch(ACTION_MOVE, right - 250, y);
		screen.time += 1000; // held still: no fling
		screen.touch(ACTION_MOVE, right - 250, y);
		screen.touch(ACTION_UP, right - 250, y);
		// Screen pixels scale to level-20 world units by a shift of 20 - zoomLevel: at zoom 17 the
		// 250 px drag moves centerX by 250 << 3 = 2000.
		assertEquals(x + (250 << (20 - screen.view.zoomLevel)), screen.view.centerX);
		// Tiles for the moved view must be drawn as well.
		screen.waitFor(() -> shows(screen, station));

		// Child 3 of the navi bar switches to the map of all listed stations and hides the list.
		list.getNaviBar().getChildAt(3).performClick();
		assertEquals(View.GONE, list.listView.getVisibility());
		screen.watch((MapView) list.findViewById(R.id.vw_map));
		screen.waitFor(() -> shows(screen, list.currentAdapter.gasList));
		// All 10 loaded stations lie inside the view.
		assertEquals(10, marks(screen, list.currentAdapter.gasList).size());
		list.priceSortButton.performClick();
		// A sort button shows the list again.
		assertEquals(View.VISIBLE, list.listView.getVisibility());
	}
}
