/*
 * Drives the home screen under Robolectric. Each test builds ActvyHome and then either feeds the
 * shadow LocationManager a location or lets the locate timeout pass. It then waits on the main
 * looper for the background lookups and checks three things: the city code in LocationCache, the
 * dialogs shown and the next started activity. Locations come from fix() and waits from
 * idleUntil(). Dialogs are read through ShadowAlertDialog, so a test sees only the latest one. The
 * gas station tests reuse LAT, LON, fix(), idleUntil() and click().
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals.LocationCache;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.stubs.StandInServer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;

/** The start: home, its dialogs after locating, the parking list and exiting. */
@RunWith(RobolectricTestRunner.class)
public class ActvyHomeTest {
	/**
	 * The Shanghai tests expect city code 310000 for this point.
	 */
	static final double LAT = 31.2304, LON = 121.4737; // People's Square
	Context app;
	/**
	 * Shadow of the app's LocationManager; tests push locations into it with simulateLocation or
	 * setLastKnownLocation.
	 */
	ShadowLocationManager device;

	@Before
	public void setUp() throws Exception {
		// Runs before every test; the failure test calls it again after pointing AppGlobals.server
		// at a refused port, and expects loads to succeed afterwards.
		StandInServer.forApp();
		// The stack is static and outlives a test; clearing it keeps screens of earlier tests out
		// of the exit test's isEmpty check.
		ActvyBase.activityStack.clear();
		app = RuntimeEnvironment.getApplication();
		device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Builds a GPS-provider Location; time is its timestamp in milliseconds, which the timeout
	 * dialog formats.
	 */
	static Location fix(double lat, double lon, long time) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(time);
		return l;
	}

	/** Runs the main looper until cond holds: the lookups and loads run on background threads. */
	static void idleUntil(BooleanSupplier cond) throws InterruptedException {
		// Polls for at most 10 s: each round drains the main looper, then sleeps 10 ms so
		// background threads can post their results, about 1000 rounds at most.
		for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checks once more, so a wait that ran out fails the test instead of returning quietly.
		assertTrue(cond.getAsBoolean());
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click runs what the button posted, such as a started activity or a new
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	ActvyHome home() {
		// setup() takes the activity through create, start and resume, so its views and its
		// location request exist.
		return Robolectric.buildActivity(ActvyHome.class).setup().get();
	}

	@Test
	public void launcherShowsHomeWithItsEntriesAndStaysInShanghai() throws Exception {
		// Resolves this package's launcher entry; it must be the home screen.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		assertEquals(ActvyHome.class.getName(), launcher.activityInfo.name);

		ActvyHome home = home();
		// Child 1 of the navi bar holds the title text.
		assertEquals("易泊", ((TextView) home.getNaviBar().getChildAt(1)).getText().toString());
		assertEquals("加油站", ((Button) home.findViewById(R.id.btn_oil_station)).getText().toString());
		Button parking = (Button) home.findViewById(R.id.btn_parking);
		assertEquals("停车场", parking.getText().toString());

		device.simulateLocation(fix(LAT, LON, 1000));
		// City code 310000 is set once the lookup for this location returns; the address comes
		// from the same lookup.
		idleUntil(() -> "310000".equals(LocationCache.getCityCode()));
		assertTrue(LocationCache.getAddress().contains("黄浦区人民大道"));
		// A Shanghai location shows no dialog, unlike the Beijing case below.
		assertNull(dialog());

		parking.performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ActvyParkingList.class.getName(), next.getComponent().getClassName());
		// The parking list is told to locate itself.
		assertTrue(next.getBooleanExtra("isNeedLocate", false));
	}

	@Test
	public void fixInAnotherCityOffersTheNationwideApp() throws Exception {
		ActvyHome home = home();
		device.simulateLocation(fix(39.9288, 116.4163, 1000)); // Beijing
		// The dialog appears only after the lookup, so waiting for it also waits for the city
		// code.
		idleUntil(() -> dialog() != null);
		assertEquals("110000", LocationCache.getCityCode());
		assertTrue(message(dialog()).contains("全国版"));

		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent splash = shadowOf(home).getNextStartedActivity();
		assertEquals("com.autonavi.cvc.app.aac", splash.getComponent().getPackageName());
		assertEquals("com.autonavi.cvc.app.aac.ui.actvy.ActvySplash", splash.getComponent().getClassName());
		// Leaving for the nationwide app also finishes home.
		assertTrue(home.isFinishing());
	}

	@Test
	public void timeoutWithLastFixAsksThenParkingListShowsParkingsNearIt() throws Exception {
		long time = 1700000000000L;
		// Only a last known location is given, no live one, so the locate timeout fires.
		device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LAT, LON, time));
		ActvyHome home = home();
		// Advances the looper clock by LOCATE_TIMEOUT, so the timeout runs without a real wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationCache.LOCATE_TIMEOUT));
		idleUntil(() -> home.timeoutDialog != null);
		String text = message(home.timeoutDialog);
		assertTrue(text, text.contains("地址：上海市上海市黄浦区人民大道"));
		// The time line is formatTime applied to the last location's timestamp.
		assertTrue(text, text.contains("时间：" + ActvyHome.formatTime(time)));

		click(home.timeoutDialog, AlertDialog.BUTTON_POSITIVE);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertTrue(next.getBooleanExtra("isNeedLocate", false));
		// The list is built from the intent that home started, so it gets the same extras.
		ActvyParkingList list = Robolectric.buildActivity(ActvyParkingList.class, next).setup().get();
		assertEquals("停车场", ((TextView) list.getNaviBar().getChildAt(1)).getText().toString());
		idleUntil(() -> list.listView.getAdapter() != null);
		ListAdapter rows = list.listView.getAdapter();
		// Seven parkings come back around the location; the first two are checked by name.
		assertEquals(7, rows.getCount());
		Map first = (Map) rows.getItem(0);
		assertEquals("人民广场地下停车场", first.get("name"));
		assertEquals("黄浦区人民大道200号", first.get("address"));
		assertEquals("15元", first.get("price"));
		assertEquals("来福士广场停车场", ((Map) rows.getItem(1)).get("name"));
	}

	@Test
	public void backAsksToExitAndExitFinishesTheStackedScreens() throws Exception {
		// The shadow records killed pids statically; clearing them first keeps an earlier kill
		// from passing the last assertion.
		ShadowProcess.clearKilledProcesses();
		ActvyHome home = home();
		// A second screen on the stack, which exiting must finish too.
		ActvyParkingList list = Robolectric.buildActivity(ActvyParkingList.class).setup().get();

		home.onBackPressed();
		assertTrue(message(dialog()).contains("退出"));
		// The negative button cancels: home stays and the process lives.
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(home.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		home.onBackPressed();
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(list.isFinishing());
		assertTrue(home.isFinishing());
		assertTrue(ActvyBase.activityStack.isEmpty());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void failedLoadOffersRetryAndRetryLoadsAgain() throws Exception {
		home();
		// no fix at all
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LocationCache.LOCATE_TIMEOUT));
		// With no location at all, the timeout gives the locate-failed dialog with a retry button.
		AlertDialog noFix = dialog();
		assertEquals("定位失败", message(noFix));
		assertEquals("重试", noFix.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		// a fix, but the server is unreachable
		AppGlobals.server.setServerURL("http://127.0.0.1:1");
		// Port 1 on localhost takes no connection, so after the retry and a location the lookup
		// fails.
		click(noFix, AlertDialog.BUTTON_POSITIVE);
		device.simulateLocation(fix(LAT, LON, 1000));
		// Waits for any dialog other than the no-location one.
		idleUntil(() -> dialog() != noFix);
		AlertDialog unreachable = dialog();
		assertEquals("网络加载失败", message(unreachable));
		// A failed lookup leaves no city code.
		assertNull(LocationCache.getCityCode());

		// Restores the working server before retrying.
		StandInServer.forApp();
		click(unreachable, AlertDialog.BUTTON_POSITIVE);
		// A second location with a later time feeds the retried request.
		device.simulateLocation(fix(LAT, LON, 2000));
		idleUntil(() -> "310000".equals(LocationCache.getCityCode()));
		// The latest dialog is still the failure one, so a successful lookup opens no new dialog.
		assertEquals(unreachable, dialog());
	}
}
