/*
 * Broadcast receiver that only records the Context of the latest broadcast; the Intent is not
 * read.
 */
package com.autonavi.minimap.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SystemEventReceiver extends BroadcastReceiver {
	private Context context;
	private int state = 0;
	private int tick = 0;
	private boolean flag = false;

	private int values[] = new int[6];

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
	}
}
