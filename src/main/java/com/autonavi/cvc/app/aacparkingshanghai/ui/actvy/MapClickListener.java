package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.view.View;

/**
 * <strong>功能：导航栏的地图按钮: 在地图上显示列表中的加油站</strong> <p/>
 * 地图界面随地图库接入, 此前点击不做什么
 */
final class MapClickListener implements View.OnClickListener {
	final ActvyOilStationList owner;
	
	MapClickListener(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
	}
}
