/*
 * The host's part of the program's start (README: "Start"), run by
 * `mvn -q -B test -Dtest=AppStart` (the name keeps it out of the normal test run). It stands in
 * for the device and its user: starts the stand-in server and points the app's server setting at
 * it, launches the manifest's LAUNCHER activity through Robolectric, gives the device a location
 * fix in Shanghai, lets the app run, then prints what the screen shows and writes its
 * screenshot to target/start.png.
 */
package com.autonavi.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		StandInServer server = StandInServer.forApp();
		System.out.println("stand-in server: " + server.url());

		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		main.setClassName(app, launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304); // People's Square
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		System.out.println("device fix: " + fix.getLatitude() + "," + fix.getLongitude());

		// background threads (server lookups, list loads) post back to the main looper
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		System.out.println("screen: " + activity.getClass().getSimpleName() + " (title " + activity.getTitle() + ")");
		print(activity.getWindow().getDecorView(), "  ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
			print(dialog.getWindow().getDecorView(), "  ");
		}

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getPath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
	}

	/** The visible texts and buttons under the view, in order. */
	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
