/*
 * Drives the app-upgrade flow under Robolectric against StandInServer. setUp raises the "autonavi"
 * channel's release to 2.2.0 (code 220), and tearDown restores the copy taken first. From there
 * ActvyHome finishes and opens ActvyGeneralUpgrade, whose dialogs the tests click. Download on the
 * screen, cancel and confirmed back, later, forced upgrade and failure are covered. So are the
 * background download by ServiceForUpdate, tracked as notification 5, and the exit prompts on
 * home. Blocks synchronized on standIn hold the download open while dialogs are clicked
 * mid-transfer.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.click;
import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.dialog;
import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.idleUntil;
import static com.autonavi.cvc.app.aacparkingshanghai.ui.actvy.ActvyHomeTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.aacparkingshanghai.ui.service.ServiceForUpdate;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.stubs.StandInServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Upgrade: the check at start, the upgrade screen, the download in front and by the update service. */
@RunWith(RobolectricTestRunner.class)
public class ActvyGeneralUpgradeTest {
	/**
	 * Progress max, final progress and the downloaded file's length are all checked against it, so
	 * a change to the served file must change this value too.
	 */
	static final int SIZE = 204800; // the file's size in config.json
	StandInServer standIn;
	/**
	 * release is the live channel object that tests mutate, while saved is an untouched deep copy.
	 */
	JSONObject release, saved;
	Context app;

	@Before
	public void setUp() throws Exception {
		standIn = StandInServer.forApp();
		// activityStack is static, so without clearing it would still hold activities from an
		// earlier test.
		ActvyBase.activityStack.clear();
		app = RuntimeEnvironment.getApplication();
		release = standIn.app.channels.getJSONObject("autonavi");
		// The copy is made before the put below, through a string round trip, so later changes to
		// release cannot reach it.
		saved = new JSONObject(release.toString());
		// a release newer than the app's version code 210
		release.put("version", "2.2.0").put("code", 220).put("note", "油价更新更快");
	}

	@After
	public void tearDown() throws Exception {
		// Restores the channel after each test, including after min_code is added or the channel
		// is swapped.
		standIn.app.channels.put("autonavi", saved);
	}

	ActvyHome launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActvyHome.class);
		// setup() runs the activity through create, start and resume.
		return Robolectric.buildActivity(ActvyHome.class, main).setup().get();
	}

	/** From the start to the upgrade screen that home opens. */
	ActvyGeneralUpgrade upgradeScreen() throws Exception {
		ActvyHome home = launch();
		// Home finishes itself after starting the upgrade screen, so waiting for that also means
		// the start intent is recorded.
		idleUntil(home::isFinishing);
		// The screen is built from home's own start intent, so it sees whatever extras home set.
		return Robolectric.buildActivity(ActvyGeneralUpgrade.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void startShowsTheNewVersionOnlyWhenTheServerHasOne() throws Exception {
		// With the unchanged channel, home must finish loading, stay open and start nothing.
		standIn.app.channels.put("autonavi", saved);
		ActvyHome home = launch();
		// The wait is on loading rather than finishing, because home never finishes in this case.
		idleUntil(() -> !home.isLoading());
		assertFalse(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());

		standIn.app.channels.put("autonavi", release);
		// The title and message below come from release's "version" and "note".
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		assertEquals(ActvyGeneralUpgrade.LAUNCH_TYPE_START, upgrade.launchType);
		assertEquals("发现新版本 2.2.0", shadowOf(upgrade.upgradeDialog).getTitle().toString());
		assertEquals("油价更新更快", shadowOf(upgrade.upgradeDialog).getMessage().toString());
	}

	@Test
	public void upgradeNowDownloadsTheWholeFileWithProgressThenInstalls() throws Exception {
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		// The positive button downloads on this screen.
		click(upgrade.upgradeDialog, AlertDialog.BUTTON_POSITIVE);
		idleUntil(upgrade::isFinishing);
		// A max equal to SIZE shows the progress bar is sized from the file's length.
		assertEquals(SIZE, upgrade.progressDialog.getMax());
		assertEquals(SIZE, upgrade.progressDialog.getProgress());
		Intent install = shadowOf(upgrade).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data URI points at the downloaded file, checked here by its full
		// length.
		assertEquals(SIZE, new File(install.getData().getPath()).length());
	}

	@Test
	public void cancelAndConfirmedBackStopTheDownload() throws Exception {
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		// the stand-in answers under its lock: holding it keeps the file from coming
		synchronized (standIn) {
			click(upgrade.upgradeDialog, AlertDialog.BUTTON_POSITIVE);
			// On the progress dialog, the negative button cancels at once and returns to the
			// upgrade dialog.
			click(upgrade.progressDialog, AlertDialog.BUTTON_NEGATIVE);
		}
		idleUntil(upgrade.upgradeDialog::isShowing);

		synchronized (standIn) {
			click(upgrade.upgradeDialog, AlertDialog.BUTTON_POSITIVE);
			// cancel() acts as back, which asks for confirmation. Idling the main looper lets that
			// prompt appear.
			upgrade.progressDialog.cancel(); // back
			shadowOf(Looper.getMainLooper()).idle();
			click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE); // go on
			// Choosing to go on keeps the progress dialog open.
			assertTrue(upgrade.progressDialog.isShowing());
			// Back again, and this time the positive button confirms the stop.
			upgrade.progressDialog.cancel();
			shadowOf(Looper.getMainLooper()).idle();
			click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE); // stop
		}
		idleUntil(upgrade.upgradeDialog::isShowing);
		assertFalse(upgrade.isFinishing());
		assertNull(shadowOf(upgrade).getNextStartedActivity());
		// File.length() is 0 for a missing file too, so this passes whether the partial file was
		// never written or was removed.
		assertEquals(0, new File(upgrade.upgradeController.getFilePath()).length());
	}

	@Test
	public void laterGoesHomeButNotFromAForcedUpgrade() throws Exception {
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		// The negative button ("later") finishes the screen and opens home.
		click(upgrade.upgradeDialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(upgrade.isFinishing());
		assertEquals(ActvyHome.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());

		// A min_code above the app's code makes the upgrade forced, which upgradeFlag reports as
		// "1".
		release.put("min_code", 220); // the app's 210 is below the minimum
		upgrade = upgradeScreen();
		assertEquals("1", upgrade.upgradeFlag);
		click(upgrade.upgradeDialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(upgrade.isFinishing());
		// When the upgrade is forced, "later" finishes without opening home.
		assertNull(shadowOf(upgrade).getNextStartedActivity());
	}

	ShadowNotificationManager notifications() {
		// The download notification uses id 5 in every test that follows.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void backgroundDownloadEndsWithTheInstallNotification() throws Exception {
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		// The neutral button sends the download to the background: home reopens and
		// ServiceForUpdate is started with the download URL.
		click(upgrade.upgradeDialog, AlertDialog.BUTTON_NEUTRAL);
		assertEquals(ActvyHome.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
		Intent start = shadowOf(upgrade).getNextStartedService();
		assertEquals(standIn.url() + "/ws/software/file/?channel=autonavi", start.getStringExtra("url.index"));

		// Robolectric only records started services, so the test builds the service itself and
		// runs startCommand with flags 0 and startId 1.
		Robolectric.buildService(ServiceForUpdate.class, start).create().startCommand(0, 1);
		// While downloading, the notification shows the custom vw_download layout.
		assertEquals(R.layout.vw_download, notifications().getNotification(5).contentView.getLayoutId());
		idleUntil(() -> "升级下载成功，请点击安装！".equals(ShadowToast.getTextOfLatestToast()));
		Notification done = notifications().getNotification(5);
		assertEquals("下载完成,点击安装!", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The saved intent of the notification's PendingIntent is what a tap on the notification
		// would launch.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(SIZE, new File(install.getData().getPath()).length());
	}

	@Test
	public void failedDownloadShowsTheFailure() throws Exception {
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		// Closing standIn makes the next download fail.
		standIn.close();
		click(upgrade.upgradeDialog, AlertDialog.BUTTON_POSITIVE);
		idleUntil(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the upgrade dialog is shown again so the user can retry.
		assertTrue(upgrade.upgradeDialog.isShowing());

		// The service gets the same URL the screen used. That URL now fails too, which the
		// notification text should report.
		Intent start = new Intent(app, ServiceForUpdate.class).putExtra("url.index", upgrade.downloadUrl);
		Robolectric.buildService(ServiceForUpdate.class, start).create().startCommand(0, 1);
		idleUntil(() -> "下载失败！".equals(String.valueOf(notifications().getNotification(5).extras.getCharSequence(Notification.EXTRA_TEXT))));
	}

	@Test
	public void backOnHomeWarnsOnlyWhileTheBackgroundDownloadRuns() throws Exception {
		// Kill records persist across tests, so they are cleared before wasKilled is checked
		// below.
		ShadowProcess.clearKilledProcesses();
		ActvyGeneralUpgrade upgrade = upgradeScreen();
		click(upgrade.upgradeDialog, AlertDialog.BUTTON_NEUTRAL);
		ActvyHome home = Robolectric.buildActivity(ActvyHome.class, shadowOf(upgrade).getNextStartedActivity()).setup().get();
		Intent start = shadowOf(upgrade).getNextStartedService();
		// the stand-in answers under its lock: holding it keeps the download running
		synchronized (standIn) {
			Robolectric.buildService(ServiceForUpdate.class, start).create().startCommand(0, 1);
			home.onBackPressed();
			// While the service downloads, back on home warns that leaving cancels the download.
			assertEquals("正在下载更新，退出将取消下载，确定退出吗？", message(dialog()));
			// Declining keeps the app, and releasing the lock then lets the download finish.
			click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		}
		// The first toast is the download-success toast.
		idleUntil(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("下载完成,点击安装!", notifications().getNotification(5).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		home.onBackPressed();
		// Once no download runs, back shows the ordinary exit prompt instead.
		assertEquals("确定退出易泊吗？", message(dialog()));
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		// Declining the ordinary prompt must not kill the process.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		synchronized (standIn) {
			Robolectric.buildService(ServiceForUpdate.class, start).create().startCommand(0, 1);
			home.onBackPressed();
			// Confirming while a download runs removes notification 5, finishes home and kills the
			// process.
			click(dialog(), AlertDialog.BUTTON_POSITIVE);
			assertNull(notifications().getNotification(5));
			assertTrue(home.isFinishing());
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		}
		// The second download's success toast is awaited so its work does not spill into a later
		// test.
		idleUntil(() -> ShadowToast.shownToastCount() == 2); // the process lives on here: let the download end
	}
}
