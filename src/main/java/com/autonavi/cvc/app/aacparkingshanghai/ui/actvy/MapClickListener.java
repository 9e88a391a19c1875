/*
 * Switches the station screen from list to map and plots the stations the current adapter has
 * loaded; before an adapter exists, the click does nothing.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.view.View;

import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.minimap.map.MapView;

/**
 * <strong>功能：导航栏的地图按钮: 在地图上显示列表中的加油站</strong> <p/>
 * 列表换成地图(排序按钮把列表换回); 还没有列表时不做什么
 */
final class MapClickListener implements View.OnClickListener {
	final ActvyOilStationList owner;
	
	MapClickListener(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if (owner.currentAdapter == null) {
			return;
		}
		MapView mapView = (MapView) owner.findViewById(R.id.vw_map);
		// Only pages loaded so far are plotted; stations on pages not yet loaded are absent from
		// the map.
		StationOverlay.show(mapView, owner.currentAdapter.gasList);
		owner.listView.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
	}
}
