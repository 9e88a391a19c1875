/*
 * An empty marker view that only holds the ActivityHost given through setHost; host stays null
 * until setHost is called.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * <strong>功能：界面外框中的布局标记, 记住所在的界面</strong> <p/>
 */
public class VwLayoutMark extends View {
	ActivityHost host;
	
	public VwLayoutMark(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setHost(ActivityHost host) {
		this.host = host;
	}
}
