/*
 * Adds or removes a station favorite on the server depending on addFavorite, which the caller sets
 * along with gas before starting. On success it updates the owner's favorites map and notifies
 * type 4 listeners. On failure it only shows a toast, and the map stays as it was.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.widget.Toast;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Delete;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Add;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;

/**
 * <strong>功能：收藏或取消收藏一个加油站</strong> <p/>
 * 收藏表(数据中心的表4)记着加油站id对应的收藏记录id, 取消收藏时按记录id删除
 */
final class FavoriteTask extends CommandTask {
	final ActvyOilStationList owner;
	TRet_Gas_Query_List.Gas gas;
	boolean addFavorite;
	
	FavoriteTask(ActvyOilStationList owner) {
		this.owner = owner;
	}
	
	@Override
	public Object runInBackground() {
		if (addFavorite) {
			cmd_Archive_Favorites_Add cmd = new cmd_Archive_Favorites_Add();
			// POI类型 2 = 加油站
			cmd.putParams(gas.f_id, "2", null, String.valueOf(gas.f_longitude), String.valueOf(gas.f_latitude),
					gas.f_name, gas.f_address, gas.f_telephone, null, null);
			return exec(cmd);
		}
		cmd_Archive_Favorites_Delete cmd = new cmd_Archive_Favorites_Delete();
		// Deleting needs the record id stored when the station was added; a station missing from
		// the map passes null.
		cmd.putParams((String) owner.favorites.get(gas.f_id), null);
		return exec(cmd);
	}
	
	@Override
	public void onResult(Object result) {
		if (result == null) {
			Toast.makeText(owner, owner.getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
			return;
		}
		if (addFavorite) {
			// The server's new record id is kept so a later removal can find it.
			owner.favorites.put(gas.f_id, ((TRet_Archive_Favorites_Add) result).f_record_id);
		} else {
			owner.favorites.remove(gas.f_id);
		}
		AppGlobals.dataCenter.notifyDataChanged(4);
	}
}
