/*
 * Refreshes the activity's current list when favorites data, type 4, changes; PageLoad announces
 * that type after rebuilding the favorites map.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import com.autonavi.cvc.app.aacparkingshanghai.data.DataListener;

/**
 * <strong>功能：收藏(数据中心的表4)变化后刷新列表</strong> <p/>
 */
final class ListDataListener implements DataListener {
	final ActvyOilStationList owner;
	
	ListDataListener(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDataChanged(int type) {
		if (type == 4 && owner.currentAdapter != null) {
			owner.currentAdapter.notifyDataSetChanged();
		}
	}
}
