/*
 * Task that reads the cached city code and calls the home screen's other-city handling only when a
 * code is present and differs from the one literal code checked.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;

/**
 * <strong>功能：检查定位城市</strong>
 * <p>
 */
final class HomeCityCheckRunnable implements Runnable {
	final ActvyHome home;
	
	HomeCityCheckRunnable(ActvyHome home) {
		this.home = home;
	}
	
	@Override
	public void run() {
		// A null code means nothing happens.
		if (AppGlobals.LocationCache.getCityCode() != null
				&& !AppGlobals.LocationCache.getCityCode().equals("310000")) {
			// 定位到非上海地区时
			this.home.handleOtherCity();
		}
	}
}
