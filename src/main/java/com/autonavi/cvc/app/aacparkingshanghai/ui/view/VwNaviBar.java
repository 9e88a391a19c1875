/*
 * Builds a horizontal bar of five fixed children: text button 1, the title, image buttons 1 and 2,
 * then text button 2. Every button starts hidden. addTextButton and addImageButton fill a slot and
 * show it. The title's weight of 1 gives it whatever width the visible buttons leave.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * <strong>功能：导航栏</strong> <p/>
 * 标题居中; 文字按钮位置1在左、位置2在右, 图片按钮位置1、2在右
 */
public class VwNaviBar extends LinearLayout {
	TextView titleView;
	/**
	 * Index 0 of both arrays is never filled, so slots must be 1 or 2. Slot 0 throws
	 * NullPointerException and slot 3 throws ArrayIndexOutOfBoundsException.
	 */
	Button[] textButtons = new Button[3];
	ImageButton[] imageButtons = new ImageButton[3];
	
	public VwNaviBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		// The order of these addView calls sets the left-to-right order of the bar.
		textButtons[1] = (Button) addSlot(new Button(context));
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		imageButtons[1] = (ImageButton) addSlot(new ImageButton(context));
		imageButtons[2] = (ImageButton) addSlot(new ImageButton(context));
		textButtons[2] = (Button) addSlot(new Button(context));
	}
	
	private View addSlot(View button) {
		button.setVisibility(GONE);
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return button;
	}
	
	public void setTitleText(String title) {
		titleView.setText(title);
	}
	
	public void addTextButton(int slot, String text, View.OnClickListener listener) {
		textButtons[slot].setText(text);
		textButtons[slot].setOnClickListener(listener);
		// Calling again for the same slot replaces its text and listener.
		textButtons[slot].setVisibility(VISIBLE);
	}
	
	public void addImageButton(int slot, int drawableRes, View.OnClickListener listener) {
		imageButtons[slot].setImageResource(drawableRes);
		imageButtons[slot].setOnClickListener(listener);
		imageButtons[slot].setVisibility(VISIBLE);
	}
	
	/**
	 * 按钮回到未按下的状态; 界面加的按钮与标题保留
	 */
	public void reset() {
		// The loop starts at 1 because index 0 holds no button.
		for (int i = 1; i < 3; i++) {
			textButtons[i].setPressed(false);
			imageButtons[i].setPressed(false);
		}
	}
}
