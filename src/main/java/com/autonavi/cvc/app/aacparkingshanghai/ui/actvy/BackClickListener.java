/*
 * Makes the navigation-bar back button act exactly like the back key in ActvyOilStationList.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.view.View;

/**
 * <strong>功能：导航栏的返回按钮</strong> <p/>
 */
final class BackClickListener implements View.OnClickListener {
	final ActvyOilStationList owner;
	
	BackClickListener(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.onBackPressed();
	}
}
