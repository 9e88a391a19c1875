/*
 * A frame that hides itself on any click and then tells its host; the hosting Context must
 * implement ActivityHost, or the cast in onClick throws ClassCastException.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <strong>功能：帮助面板, 点击后关闭并通知所在的界面</strong> <p/>
 */
public class VwHelpPanel extends FrameLayout implements View.OnClickListener {
	
	public VwHelpPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		setVisibility(GONE);
		((ActivityHost) getContext()).onHelpPanelClosed();
	}
}
