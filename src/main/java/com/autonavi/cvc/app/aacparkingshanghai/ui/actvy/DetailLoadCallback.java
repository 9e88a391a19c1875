/*
 * Fetches the detail for one station id and hands it, or null on failure, to the owner.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;

/**
 * <strong>功能：取加油站详情</strong> <p/>
 * 取到后(失败为 null)交给价格对话框(仍是要看价格的加油站时)和展开的行(仍是展开的加油站时)
 */
final class DetailLoadCallback extends CommandTask {
	final ActvyOilStationList owner;
	final String gasId;
	
	DetailLoadCallback(ActvyOilStationList owner, String gasId) {
		this.owner = owner;
		this.gasId = gasId;
	}
	
	@Override
	public Object runInBackground() {
		cmd_Gas_Query_Detail cmd = new cmd_Gas_Query_Detail();
		cmd.putParams(gasId);
		return exec(cmd);
	}
	
	@Override
	public void onResult(Object result) {
		TRet_Gas_Query_Detail detail = (TRet_Gas_Query_Detail) result;
		// The owner's ids are compared only when the reply arrives, so a reply for a station the
		// user has moved away from is dropped; both checks can pass for the same id.
		if (gasId.equals(owner.priceDetailId)) {
			owner.showPriceDialog(detail);
		}
		if (gasId.equals(owner.expandedId)) {
			owner.onDetailLoaded(detail);
		}
	}
}
