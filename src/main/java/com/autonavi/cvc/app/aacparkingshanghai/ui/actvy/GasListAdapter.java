/*
 * Loads nearby gas stations for a list view one page of PAGE_SIZE at a time and turns each loaded
 * station into a row. While fewer than total have arrived, a "more" row is added at the end. The
 * constructor starts the first load. PageLoad runs the query off the UI thread, then on it appends
 * the page, updates total and pageNum and refreshes the list. The loading flag is shared by
 * loadMore and PageLoad so that only one request is in flight. Rows also read state owned by the
 * activity: the detail cache, the favorites map and expandedPosition.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.cmd.cmd_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TRet_Archive_Favorites_Browse;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.util.CallbackTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <strong>功能：加油站列表</strong> <p/>
 * 按排序方式("9" 智能, "3" 价格)分页查询当前位置(或界面传入的地点)附近的加油站。每个加油站一行, 展开的行显示缓存的详情;
 * 还有下一页时最后一行为"更多"(getItem 为 null)。查询失败时显示失败文字代替列表。
 * 第一页时登录的用户的收藏也一起取来, 放入收藏表(加油站id对应收藏记录id)
 */
public class GasListAdapter extends BaseAdapter {
	static final int PAGE_SIZE = 10;
	/** 查询范围(米) */
	static final int RANGE = 10000;
	/**
	 * Each id here gets the owner as click listener when a station row is inflated, so each must
	 * exist in that row layout; otherwise findViewById returns null and setOnClickListener throws.
	 */
	static final int[] CLICKABLE_IDS = { R.id.llv_ctitle, R.id.txv_price, R.id.img_state_expand, R.id.img_logo,
			R.id.btn_price, R.id.btn_backmap, R.id.btn_share, R.id.btn_favorit, R.id.btn_good, R.id.btn_bad,
			R.id.btn_correction, R.id.btn_message };
	
	final ActvyOilStationList owner;
	final String sortType;
	/** 展开的行, -1 为没有 */
	int expandedPosition = -1;
	/**
	 * Stations loaded so far, in page order; PageLoad appends to it and nothing here removes from
	 * it.
	 */
	List gasList = new ArrayList();
	/**
	 * Station count reported by the last page. It is 0 until the first page arrives, so the list
	 * is empty and has no "more" row before then.
	 */
	int total = 0;
	/**
	 * Pages appended so far; the next request asks for page pageNum + 1.
	 */
	int pageNum = 0;
	/**
	 * True from loadMore until PageLoad.onResult, whether the request succeeds or fails.
	 */
	boolean loading = false;
	
	public GasListAdapter(ActvyOilStationList owner, String sortType) {
		this.owner = owner;
		this.sortType = sortType;
		loadMore();
	}
	
	/**
	 * 查询下一页, 正在查询时不再查
	 */
	public void loadMore() {
		if (!loading) {
			loading = true;
			CallbackTask task = new CallbackTask();
			task.setCallback(new PageLoad());
			task.execute();
		}
	}
	
	@Override
	public int getCount() {
		// Example: total 23 with 10 loaded gives 11 rows, the last being the "more" row. After the
		// third page, 23 loaded gives 23 rows and no "more" row.
		return gasList.size() < total ? gasList.size() + 1 : gasList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position < gasList.size() ? gasList.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types keep recycled "more" views away from station rows, so the convertView
		// handed to a station row is always a station row view.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position) == null ? 1 : 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas) getItem(position);
		if (gas == null) {
			if (view == null) {
				view = owner.getLayoutInflater().inflate(R.layout.vw_gas_more, parent, false);
				view.findViewById(R.id.llv_more).setOnClickListener(owner);
			}
			// Recycled views keep the id of the row they last showed, so the id is set again on
			// every bind.
			view.setId(position);
			return view;
		}
		// Click listeners and the logo bitmap are the same for every row, so they are set only
		// when a view is inflated, not on each bind.
		if (view == null) {
			view = owner.getLayoutInflater().inflate(R.layout.vw_gas_item, parent, false);
			for (int i = 0; i < CLICKABLE_IDS.length; i++) {
				view.findViewById(CLICKABLE_IDS[i]).setOnClickListener(owner);
			}
			((ImageView) view.findViewById(R.id.img_logo)).setImageBitmap(owner.logoBitmap);
		}
		view.setId(position);
		((TextView) view.findViewById(R.id.txv_name)).setText(gas.f_name);
		((TextView) view.findViewById(R.id.txv_address)).setText(gas.f_address);
		((TextView) view.findViewById(R.id.txv_price)).setText("93#：" + ActvyPOIDetail.priceText(owner, gas.f_price93));
		((ImageView) view.findViewById(R.id.img_state_expand)).setImageResource(
				position == expandedPosition ? R.drawable.img_state_collapse : R.drawable.img_state_expand);
		// 详情取到后才显示展开的部分
		TRet_Gas_Query_Detail detail = (TRet_Gas_Query_Detail) owner.detailCache.get(gas.f_id);
		// The arrow icon follows expandedPosition alone. An expanded row whose detail is not
		// cached yet shows the collapse icon with no detail area.
		boolean expanded = position == expandedPosition && detail != null;
		view.findViewById(R.id.llv_detail).setVisibility(expanded ? View.VISIBLE : View.GONE);
		// The favorite button reads "cancel" when the station's f_id is a key in owner.favorites;
		// PageLoad fills that map keyed by each favorite's f_uuid.
		if (expanded) {
			((TextView) view.findViewById(R.id.txv_detail)).setText("电话：" + detail.f_telephone + "    评论："
					+ detail.f_commentsTotal + "条");
			((Button) view.findViewById(R.id.btn_favorit)).setText(
					owner.favorites.containsKey(gas.f_id) ? R.string.QUXIAOSHOUCANG : R.string.SHOUCANG);
		}
		return view;
	}
	
	/**
	 * 查询下一页(第一页时登录的用户的收藏也一起取), 失败时列表换成失败文字
	 */
	final class PageLoad extends CommandTask {
		/**
		 * Filled only in runInBackground when the first page is loaded, and read in onResult; it
		 * stays null when favorites were not fetched.
		 */
		TRet_Archive_Favorites_Browse favorites = null;
		
		@Override
		public Object runInBackground() {
			double latitude;
			double longitude;
			// The location comes from the cached current fix when currLocationQuery is set, else
			// from the passed POI, else from the owner's latitude and longitude. Without a cached
			// fix, returning null makes onResult show the failure text.
			if (owner.currLocationQuery) {
				if (!AppGlobals.LocationCache.hasLocation()) {
					return null;
				}
				latitude = AppGlobals.LocationCache.getLocation().latitude;
				longitude = AppGlobals.LocationCache.getLocation().longitude;
			} else if (owner.poi != null) {
				latitude = owner.poi.f_latitude;
				longitude = owner.poi.f_longitude;
			} else {
				latitude = owner.latitude.doubleValue();
				longitude = owner.longitude.doubleValue();
			}
			cmd_Gas_Query_List cmd = new cmd_Gas_Query_List();
			// Pages are requested 1-based. pageNum only grows on success, so a failed page is
			// requested again on the next load.
			cmd.putParams(latitude, longitude, Integer.valueOf(RANGE), sortType, Integer.valueOf(PAGE_SIZE),
					Integer.valueOf(pageNum + 1), null);
			Object page = exec(cmd);
			// Favorites are fetched only with the first page, only if that page came back, and
			// only for a logged-in user.
			if (page != null && pageNum == 0 && AppGlobals.user.isLoggedIn()) {
				cmd_Archive_Favorites_Browse browse = new cmd_Archive_Favorites_Browse();
				browse.putParams(null, null, "2", null, "100", "1", null);
				favorites = (TRet_Archive_Favorites_Browse) exec(browse);
			}
			return page;
		}
		
		@Override
		public void onResult(Object result) {
			// Cleared before the failure check so that loadMore can start a retry after a failed
			// request.
			loading = false;
			boolean failed = result == null;
			owner.findViewById(R.id.txv_gas_fail).setVisibility(failed ? View.VISIBLE : View.GONE);
			owner.listView.setVisibility(failed ? View.GONE : View.VISIBLE);
			if (failed) {
				return;
			}
			// The favorites map is rebuilt from scratch. Data type 4 is then announced so
			// ListDataListener refreshes the current adapter.
			if (favorites != null) {
				owner.favorites.clear();
				for (Iterator iter = favorites.favor_Browse.iterator(); iter.hasNext();) {
					TRet_Archive_Favorites_Browse.Favor_Browse favorite = (TRet_Archive_Favorites_Browse.Favor_Browse) iter.next();
					owner.favorites.put(favorite.f_uuid, favorite.f_id);
				}
				AppGlobals.dataCenter.notifyDataChanged(4);
			}
			TRet_Gas_Query_List page = (TRet_Gas_Query_List) result;
			pageNum++;
			total = page.f_total;
			gasList.addAll(page.gas);
			notifyDataSetChanged();
		}
	}
}
