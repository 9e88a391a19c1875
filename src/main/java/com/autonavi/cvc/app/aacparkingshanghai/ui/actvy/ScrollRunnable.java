/*
 * Scrolls the station list to owner.selectedPosition, read when run rather than when this object
 * was made.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

/**
 * <strong>功能：列表滚动到选中的行</strong> <p/>
 */
final class ScrollRunnable implements Runnable {
	final ActvyOilStationList owner;
	
	ScrollRunnable(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.listView.setSelection(owner.selectedPosition);
	}
}
