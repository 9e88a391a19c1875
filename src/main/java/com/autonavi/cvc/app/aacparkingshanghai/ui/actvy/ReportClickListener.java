/*
 * Lets a logged-in user with a location fix report a new station at that location. One object
 * plays three roles. As the bar button listener it opens a name dialog, as the dialog's confirm
 * listener it checks the name and passes itself to owner.startLoad, and as a CommandTask it
 * uploads the report and toasts the outcome. name and location are set on the UI thread before
 * startLoad is called.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Upload_Gas;
import com.autonavi.cvc.lib.tservice.type.TShare_GasInfo;

/**
 * <strong>功能：导航栏的报告按钮: 登录的用户报告当前位置的新加油站</strong> <p/>
 * 输入加油站名称, 名称为空时不报告
 */
final class ReportClickListener extends CommandTask implements View.OnClickListener, DialogInterface.OnClickListener {
	final ActvyOilStationList owner;
	EditText nameEdit;
	String name;
	AppGlobals.LocationCache.Fix location;
	
	ReportClickListener(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		// Without a login or a location fix the click does nothing.
		if (AppGlobals.user.isLoggedIn() && AppGlobals.LocationCache.hasLocation()) {
			// A new EditText on each click makes every dialog start empty.
			nameEdit = new EditText(owner);
			nameEdit.setHint("加油站名称");
			new AlertDialog.Builder(owner).setTitle("报告当前位置的新加油站").setView(nameEdit)
					.setPositiveButton(owner.getString(R.string.QUEDING), this)
					.setNegativeButton(owner.getString(R.string.QUXIAO), null).show();
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The name is trimmed, so one made only of spaces counts as empty and nothing is sent.
		name = nameEdit.getText().toString().trim();
		if (name.equals("")) {
			Toast.makeText(owner, "请填写加油站名称!", Toast.LENGTH_SHORT).show();
		} else {
			// The location is taken when the user confirms, not when the dialog opened.
			location = AppGlobals.LocationCache.getLocation();
			owner.startLoad(this);
		}
	}
	
	@Override
	public Object runInBackground() {
		TShare_GasInfo info = new TShare_GasInfo();
		info.f_name = name;
		info.f_latitude = String.valueOf(location.latitude);
		info.f_longitude = String.valueOf(location.longitude);
		cmd_Gas_Upload_Gas cmd = new cmd_Gas_Upload_Gas();
		cmd.putParams("", info, null, null, null, null, "");
		return exec(cmd);
	}
	
	@Override
	public void onResult(Object result) {
		// A null result shows the network failure text.
		Toast.makeText(owner, result == null ? owner.getString(R.string.WLJZSB) : "报告成功，谢谢！",
				Toast.LENGTH_SHORT).show();
	}
}
