/*
 * Base activity shared by the app's screens. It keeps a static stack of live activities and counts
 * started activities, and it tells the application when the app moves between foreground and
 * background. It wraps each screen's layout in a common root with a navi bar, help panel and
 * loading view. It also runs at most one ActvyLoadTask at a time. onCreate pushes the activity
 * onto the stack, and setContentView(int) builds the layout and then calls initViews. onStart and
 * onStop update the count and run the foreground and background tasks, and finish pops the
 * activity from the stack.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.aacparkingshanghai.ui.view.ActivityHost;
import com.autonavi.cvc.app.aacparkingshanghai.ui.view.VwHelpPanel;
import com.autonavi.cvc.app.aacparkingshanghai.ui.view.VwLayoutMark;
import com.autonavi.cvc.app.aacparkingshanghai.ui.view.VwNaviBar;
import com.autonavi.cvc.lib.util.CommonUtils;
import com.autonavi.cvc.lib.util.TaskCallback;

import java.util.EmptyStackException;
import java.util.Stack;

public abstract class ActvyBase extends Activity implements ActivityHost, View.OnClickListener {
	public final static int MESSAGE_DIALOG_ID = 0x4001;
	/**
	 * Shared by every instance: onCreate pushes onto it, onResume moves the resumed activity to
	 * the top, finish pops only when its own component is on top, and ScreenStateReceiver walks
	 * it.
	 */
	public static Stack activityStack = new Stack<Activity>();
	
	/**
	 * Finishes the activity on top of the stack for as long as the stack is not empty, then lets
	 * the application terminate and ends the process.
	 */
	public static void exitApp() {
		while (!activityStack.empty()) {
			Activity activity = (Activity) activityStack.peek();
			activity.finish();
		}
		
		AppGlobals.app.onTerminate();
		
		ActivityManager amg = (ActivityManager) AppGlobals.app.getSystemService(Context.ACTIVITY_SERVICE);
		amg.restartPackage(AppGlobals.app.getPackageName());
		
		Process.killProcess(Process.myPid());
	}
	
	/**
	 * Number of activities between onStart and onStop; ForegroundResumeTask and
	 * BackgroundPauseTask read it together with inForeground.
	 */
	static int startedCount = 0;
	public static boolean inForeground = false;
	static Runnable stopTask = new BackgroundPauseTask();
	static Runnable startTask = new ForegroundResumeTask();
	/**
	 * Set to true by every onCreate; while it is true, ScreenStateReceiver reports screen off and
	 * on as background and foreground.
	 */
	static boolean screenEventsEnabled = true;
	
	public static BroadcastReceiver getScreenReceiver() {
		return screenReceiver;
	}
 
	static BroadcastReceiver screenReceiver = new ScreenStateReceiver();
	
	String dialogMessage = "";
	int layoutResId = -1;
	boolean wakeLockHeld = false;
	protected VwHelpPanel helpPanel = null;
	protected VwNaviBar naviBar = null;
	protected PowerManager.WakeLock wakeLock = null;
	protected ViewGroup loadingView = null;
	protected boolean rememberState = true;
	protected boolean resumed = false;
	ActvyLoadTask loadTask = null;
	
	static protected void onScreenStateChanged() {
	}
	
	// Returns 1 when the task was started or is already running for this callback, 3 otherwise.
	public final synchronized int startLoad(TaskCallback callback) {
		// ActvyLoadTask clears loadTask when it finishes or is cancelled, so null here means no
		// load is running.
		if (loadTask == null) {
			loadTask = new ActvyLoadTask(this);
			loadTask.setCallback(callback);
			loadTask.execute(new String[] {});
			return 1;
		}

		if (callback.equals(loadTask.getActiveCallback())) {
			loadingView.setVisibility(View.VISIBLE);
			loadTask.setCallback(callback);
			return 1;
		}
		
		return 3;
	}
	
	@Override
	public void finish() {
		try {
			Activity topActivity;
			// An empty stack throws EmptyStackException, which is ignored; the top is popped only
			// when it is the same component as this activity.
			topActivity = (Activity) activityStack.peek();
			if (topActivity.getComponentName().equals(getComponentName())) {
				activityStack.pop();
				Log.d("as log", topActivity.getComponentName().getClassName());
			}
		} catch (EmptyStackException e) {
		}

		// Writes false under this class's name, so the next onCreate of the same class reads
		// rememberState as false and later finishes skip this write.
		if (rememberState) {
			AppGlobals.preferencesEditor.putBoolean(this.getClass().toString(), false);
			AppGlobals.preferencesEditor.commit();
		}
		
		super.finish();
	}
	
	public final boolean isActivityResumed() {
		return resumed;
	}

	public abstract void initViews();

	public final VwNaviBar getNaviBar() {
		return naviBar;
	}
	
	public final boolean isLoading() {
		// True only while a task exists and still holds a callback.
		return loadTask != null && loadTask.getCallback() != null;
	}
	
	protected final Button findButton(int id) {
		// Registers this activity as the listener, so clicks on buttons found here reach onClick.
		Button button = (Button) findViewById(id);
		button.setOnClickListener(this);
		return button;
	}
	
	public void onClick(View view) {
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// layoutResId stays -1 until setContentView(int) runs; after that the layout is reinflated
		// for the new configuration, and view state saved before is restored after the rebuild.
		if (layoutResId > 0) {
			Bundle state = new Bundle();
			
			closeOptionsMenu();
			onSaveInstanceState(state);
			setContentView(layoutResId);
			onRestoreInstanceState(state);
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenEventsEnabled = true;
		resumed = true;
		rememberState = AppGlobals.preferences.getBoolean(this.getClass().toString(), true);
		setTheme(R.style.Theme_AsWindow);
		super.onCreate(savedInstanceState);
		activityStack.push(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		
		// standard dialog
		if ((id & 0x4000) != 0) {
			// Only ids with bit 0x4000 reach here; for example 0x4001 builds an alert showing
			// dialogMessage with one confirm button, and other ids in that range go to the
			// framework.
			switch (id) {
			case MESSAGE_DIALOG_ID:
				AlertDialog.Builder messageBuilder = new AlertDialog.Builder(this);
				
				messageBuilder.setMessage(dialogMessage);
				messageBuilder.setPositiveButton(AppGlobals.app.getResources().getString(R.string.QUEDING), null);
				dialog = messageBuilder.create();
				break;
				
			default:
				dialog =  super.onCreateDialog(id);
			}
			
			return dialog;
		}
		
		switch ((id & 0x3000) >> 12) {
			default:
			case 0:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				break;
			case 1:
			case 2:
			case 3:
				break;
		}
		
		return dialog;
	}
	
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	protected void onResume() {
		int activityIndex;
		
		resumed = true;
		
		activityIndex = activityStack.indexOf(this);
		// Moves an activity that is on the stack but below the top back to the top, e.g. [A, B, C]
		// with A resuming becomes [B, C, A].
		if (activityIndex != -1 && activityIndex < activityStack.size() - 1) {
			activityStack.remove(activityIndex);
			activityStack.push(this);
		}
		
		super.onResume();
	}
	
	protected void onStart() {
		startedCount++;
		
		startTask.run();

		resumed = true;
		super.onStart();
	}
	
	protected void onStop() {
		startedCount--;
		
		// The background check runs 100 ms later, so an activity started within that window keeps
		// startedCount above zero and no background change is reported.
		getWindow().getDecorView().postDelayed(stopTask, 100);
		
		resumed = false;
		
		if (wakeLockHeld) {
			AppGlobals.wakeLock.release();
		}
		
		super.onStop();
	}
	
	public void setContentView(int theLayoutId) {
		LayoutInflater  inflater;
		View layout;
		ViewGroup root;
		
		layoutResId = theLayoutId;
		inflater = LayoutInflater.from(this);
		
		// Set a dummy content view to replace the existing content.
		super.setContentView(new TextView(this));
		
		// Clears the framework content and fills it with vw_screen_root, then adds the activity's
		// layout under R.id.asroot, so every screen shares the views looked up below.
		root = (ViewGroup) findViewById(android.R.id.content);
		root.removeAllViews();
		
		CommonUtils.inflateLayoutInto(this, root, R.layout.vw_screen_root);
		layout = inflater.inflate(layoutResId, null);
		root = (ViewGroup) findViewById(R.id.asroot);
		((VwLayoutMark) findViewById(R.id.lastlayout)).setHost(this);
		root.addView(layout);
		
		helpPanel = (VwHelpPanel) findViewById(R.id.helpPanel);
		loadingView = (ViewGroup) findViewById(R.id.linearlayout_loading);
		naviBar = (VwNaviBar) findViewById(R.id.vw_navi_bar);
		naviBar.setTitleText(getTitle().toString());
		
		// Runs on every call, including rebuilds from onConfigurationChanged, so subclasses must
		// expect initViews more than once.
		initViews();
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// Before setContentView there is no navi bar yet; setContentView then shows getTitle().
		if (naviBar != null) {
			naviBar.setTitleText(title.toString());
		}
		super.setTitle(title);
	}
	
	@Override
	public void onHelpPanelClosed() {
	}
}
