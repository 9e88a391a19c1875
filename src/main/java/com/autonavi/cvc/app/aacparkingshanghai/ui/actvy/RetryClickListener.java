/*
 * Rebuilds the station list through resetAdapters when the failure text is clicked, discarding
 * loaded pages so that loading starts again.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.view.View;

/**
 * <strong>功能：加载失败后点击重新加载列表</strong> <p/>
 */
final class RetryClickListener implements View.OnClickListener {
	final ActvyOilStationList owner;
	
	RetryClickListener(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		owner.resetAdapters();
	}
}
