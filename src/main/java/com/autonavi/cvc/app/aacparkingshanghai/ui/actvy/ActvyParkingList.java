/*
 * Loads nearby parking in the background through the TaskCallback methods and lists name, address
 * and price with a SimpleAdapter. With isNeedLocate and an empty location cache it first waits for
 * one LocationCache result, of any kind, and then loads; otherwise it loads at once. A missing
 * position and an unusable server reply both end in the same network-error toast.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.os.Bundle;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.base.ui.actvy.ActvyListBase;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Parking_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_ParkingInfo;
import com.autonavi.cvc.lib.util.ParseHolder;
import com.autonavi.cvc.lib.util.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <strong>功能：附近停车场列表</strong> <p/>
 * 当前位置附近的停车场(isNeedLocate 时没有位置先定位), 每行名称、地址、价格
 */
public class ActvyParkingList extends ActvyListBase
		implements TaskCallback, AppGlobals.LocationCache.Listener {
	boolean needLocate = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needLocate = getIntent().getBooleanExtra("isNeedLocate", false);
		if (needLocate && !AppGlobals.LocationCache.hasLocation()) {
			AppGlobals.LocationCache.addListener(this);
			AppGlobals.LocationCache.requestLocation();
		} else {
			startLoad(this);
		}
	}
	
	@Override
	public void onLocateResult(int result) {
		// Removed first so this one result triggers exactly one load; removing inside the callback
		// works because LocationCache iterates a copy. Even FAILED leads to a load, and
		// runInBackground then returns null if there is still no position.
		AppGlobals.LocationCache.removeListener(this);
		startLoad(this);
	}
	
	@Override
	protected void onDestroy() {
		// Also removed here in case the activity closes before any result arrives.
		AppGlobals.LocationCache.removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public Object runInBackground() {
		if (!AppGlobals.LocationCache.hasLocation()) {
			return null;
		}
		AppGlobals.LocationCache.Fix fix = AppGlobals.LocationCache.getLocation();
		cmd_Parking_Query_List cmd = new cmd_Parking_Query_List();
		// This command takes latitude first, and the remaining parameters are left null.
		cmd.putParams(fix.latitude, fix.longitude, null, null, null, null, null);
		return CommandTask.exec(cmd);
	}
	
	@Override
	public void onResult(Object result) {
		if (result == null) {
			Toast.makeText(this, getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
			return;
		}
		List rows = new ArrayList();
		Iterator iter = ((TRet_Parking_Query_List) result).parking.iterator();
		while (iter.hasNext()) {
			TShare_ParkingInfo info = ((TRet_Parking_Query_List.Parking) iter.next()).f_info;
			Map row = new HashMap();
			row.put("name", info.f_name);
			row.put("address", info.f_address);
			// The price text is f_price followed by the YUAN string.
			row.put("price", info.f_price + getString(R.string.YUAN));
			rows.add(row);
		}
		// The keys in the from array map, in order, onto the three TextViews of each row.
		setListAdapter(new SimpleAdapter(this, rows, R.layout.vw_parking_item,
				new String[] { "name", "address", "price" },
				new int[] { R.id.txv_name, R.id.txv_address, R.id.txv_price }));
	}
	
	@Override
	public boolean resolveBeforeExecute(ParseHolder holder) {
		return false;
	}
	
	@Override
	public boolean showsLoadingView() {
		return true;
	}
}
