/*
 * Sends one rating for the station on a list row. setButton must run before the task starts, and
 * reason stays null, which means the good rating, unless the caller sets it.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.view.View;
import android.widget.Toast;

import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Upload_Gas2Star;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

/**
 * <strong>功能：评价一个加油站</strong> <p/>
 * 没有理由为好评(1), 有理由为差评(2)
 */
final class EvaluateTask extends CommandTask {
	final ActvyOilStationList owner;
	TRet_Gas_Query_List.Gas gas;
	String reason = null;
	
	EvaluateTask(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	/**
	 * 评价按钮所在行的加油站: 行在按钮往上第5层, 其 id 为行号
	 */
	void setButton(View button) {
		// Relies on the row layout: the row sits exactly five parents above the button, and its id
		// must equal its adapter position.
		View row = (View) button.getParent().getParent().getParent().getParent().getParent();
		gas = (TRet_Gas_Query_List.Gas) owner.currentAdapter.getItem(row.getId());
	}
	
	@Override
	public Object runInBackground() {
		cmd_Gas_Upload_Gas2Star cmd = new cmd_Gas_Upload_Gas2Star();
		cmd.putParams(gas.f_id, reason == null ? 1 : 2, reason);
		return exec(cmd);
	}
	
	@Override
	public void onResult(Object result) {
		// A null result shows the network-error string instead of the thanks.
		Toast.makeText(owner, result == null ? owner.getString(R.string.WLJZSB) : "评价成功，谢谢！",
				Toast.LENGTH_SHORT).show();
	}
}
