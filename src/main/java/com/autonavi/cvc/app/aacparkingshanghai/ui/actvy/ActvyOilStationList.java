/*
 * Shows a list of gas stations in one of two orderings, chosen by a pair of toggle buttons, and
 * lets the user expand rows, open price and picture views and rate or favorite a station. Each
 * ordering has its own GasListAdapter, created on first use and reused. Station details are
 * fetched through startLoad with a DetailLoadCallback and kept in detailCache by station id. Two
 * ids decide what an arriving detail does: priceDetailId opens the price dialog, and expandedId
 * refreshes the list. onCreate reads the intent extras, registers the data listener and loads the
 * list, and onDestroy unregisters the listener.
 */
package com.autonavi.cvc.app.aacparkingshanghai.ui.actvy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.autonavi.cvc.app.aacparkingshanghai.AppGlobals;
import com.autonavi.cvc.app.aacparkingshanghai.R;
import com.autonavi.cvc.app.aacparkingshanghai.data.DataListener;
import com.autonavi.cvc.app.aacparkingshanghai.ui.view.VwLocation;
import com.autonavi.cvc.app.aacparkingshanghai.ui.view.ViewLifecycle;
import com.autonavi.cvc.app.base.ui.actvy.ActvyBase;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_Detail;
import com.autonavi.cvc.lib.tservice.type.TRet_Gas_Query_List;
import com.autonavi.cvc.lib.tservice.type.TShare_GasPrice;
import com.autonavi.cvc.lib.tservice.type.TShare_Picture;
import com.autonavi.cvc.lib.tservice.type.TShare_Poi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Passed as the click listener to the sort buttons and the reason dialog items, and as the
 * item-click listener of the list, so all of these clicks arrive in onClick or onItemClick.
 */
public class ActvyOilStationList extends ActvyBase
		implements AdapterView.OnItemClickListener, ViewLifecycle
{

	final int mode = 1;
	/**
	 * The adapter now set on listView, always autoSortAdapter or priceSortAdapter after
	 * loadSortedList. Its expandedPosition marks the open row, or -1 when no row is open.
	 */
	GasListAdapter currentAdapter;
	GasListAdapter autoSortAdapter;
	GasListAdapter priceSortAdapter;
	ListView listView;
	/**
	 * Filled from data center map 4 in onCreate. Whether it contains a station id decides if a
	 * favorite click adds the station.
	 */
	Map favorites;
	ToggleButton autoSortButton;
	ToggleButton priceSortButton;
	/**
	 * Maps station id to its loaded detail. Handlers start a load only when the id is absent, and
	 * use the entry only when its value is non-null, so an id mapped to null does neither.
	 */
	Map detailCache;
	Dialog reasonDialog;
	View reasonView;
	LinearLayout reasonLayout;
	VwLocation locationView;
	InputMethodManager inputMethodManager;
	Bitmap logoBitmap;
	TShare_Poi poi;
	/**
	 * Taken from intent extras, and 0.0 when the extra is absent.
	 */
	Double latitude;
	Double longitude;
	/**
	 * True from onResume until onStop.
	 */
	boolean visible;
	/**
	 * From the "isNeedLocate" extra; when true, loading goes through checkLocationThenLoad.
	 */
	boolean needLocate;
	/**
	 * Set to null in onDestroy.
	 */
	public List gasList;
	public List pendingList;
	boolean fromPoiCategory;
	boolean currLocationQuery;
	/**
	 * "9" goes with the auto sort button and "3" with the price sort button; it is passed to each
	 * newly built adapter.
	 */
	String sortType;
	/**
	 * Last position expanded through the title row; onDetailLoaded schedules a scroll when the
	 * expanded row equals it.
	 */
	int selectedPosition;
	/**
	 * Id of the station whose price dialog should open once its detail arrives; showPriceDialog
	 * ignores details for any other id.
	 */
	String priceDetailId;
	/**
	 * Id of the expanded station; its detail arriving triggers a list refresh.
	 */
	String expandedId;
	boolean scrollToItem;
	DataListener dataListener;
	/**
	 * One shared task whose gas and addFavorite fields are overwritten on each favorite click.
	 */
	FavoriteTask favoriteTask;

	/**
	 * Starts in auto ordering ("9") with no row selected (-1) and no pending detail ids.
	 */
	public ActvyOilStationList()
	{
		currentAdapter = null;
		autoSortAdapter = null;
		priceSortAdapter = null;
		listView = null;
		detailCache = new HashMap();
		locationView = null;
		visible = true;
		needLocate = false;
		gasList = new ArrayList();
		pendingList = new ArrayList();
		fromPoiCategory = false;
		currLocationQuery = true;
		sortType = "9";
		selectedPosition = -1;
		priceDetailId = null;
		expandedId = null;
		scrollToItem = false;
		dataListener = new ListDataListener(this);
		favoriteTask = new FavoriteTask(this);
	}

	/**
	 * Null shows the WLJZSB toast. A non-null detail is always cached, but the dialog opens only
	 * when it matches priceDetailId, so a detail arriving after another click only fills the
	 * cache.
	 */
	void showPriceDialog(TRet_Gas_Query_Detail detail)
	{
		if (detail == null)
		{
			Toast.makeText(this, AppGlobals.context.getResources()
					.getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
		} else
		{
			detailCache.put(detail.f_id, detail);
			if (detail.f_id.equals(priceDetailId))
			{
				View view = getLayoutInflater().inflate(
						R.layout.vw_gas_price_list, null);
				TextView price97View = (TextView) view
						.findViewById(R.id.txv_price_97);
				// A blank price shows the SHENHEZHONG text. Otherwise it is parsed and formatted
				// with two decimals followed by YUAN and "/L"; for example "7.5" becomes "7.50".
				String price97;
				if (detail.f_price97.trim().equals(""))
					price97 = AppGlobals.context.getResources()
							.getString(R.string.SHENHEZHONG);
				else
					price97 = String
							.format("%.2f"
									+ AppGlobals.context.getResources().getString(
											R.string.YUAN) + "/L",
									Double.parseDouble(detail.f_price97));
				price97View.setText(price97);
				TextView price93View = (TextView) view
						.findViewById(R.id.txv_price_93);
				String price93;
				if (detail.f_price93.trim().equals(""))
					price93 = AppGlobals.context.getResources()
							.getString(R.string.SHENHEZHONG);
				else
					price93 = String
							.format("%.2f"
									+ AppGlobals.context.getResources().getString(
											R.string.YUAN) + "/L",
									Double.parseDouble(detail.f_price93));
				price93View.setText(price93);
				// -1 marks that no type 4 price was found, and it selects the SHENHEZHONG text
				// below.
				double price0 = -1D;
				TShare_GasPrice price;
				// the first price of type 4 fills the 0# row
				for (Iterator iterator = detail.f_price
						.iterator(); iterator.hasNext();)
				{
					price = (TShare_GasPrice) iterator.next();
					if (price.f_price_type == 4)
					{
						price0 = price.f_price;
						break;
					}
				}

				TextView price0View = (TextView) view
						.findViewById(R.id.txv_price_0);
				if (price0 != -1D)
				{
					price0View.setText(String.format("%.2f"
							+ AppGlobals.context.getResources().getString(
									R.string.YUAN) + "/L", price0));
				} else
				{
					price0View.setText(AppGlobals.context.getResources().getString(
							R.string.SHENHEZHONG));
				}
				TextView dateView = (TextView) view
						.findViewById(R.id.txv_update_date);
				dateView.setText(AppGlobals.context.getResources().getString(
						R.string.ZHGXRQ) + detail.f_TimeStamp);
				// An empty name falls back to the WUMINGCHEN text. The close button has no
				// listener, so pressing it only dismisses the dialog.
				String title;
				if (detail.f_name.equals(""))
					title = AppGlobals.context.getResources()
							.getString(R.string.WUMINGCHEN);
				else
					title = detail.f_name;
				new AlertDialog.Builder(this)
						.setView(view)
						.setTitle(title)
						.setNegativeButton(AppGlobals.context.getResources().getString(
								R.string.GUANBI), null).show();
			}
		}
	}

	/**
	 * Caches the detail and refreshes the adapter only when the detail belongs to expandedId, so a
	 * late detail for another row does not redraw the list. It posts a ScrollRunnable with a 10 ms
	 * delay when the expanded row is selectedPosition.
	 */
	void onDetailLoaded(TRet_Gas_Query_Detail detail)
	{
		if (detail == null)
			Toast.makeText(this, AppGlobals.context.getResources()
					.getString(R.string.WLJZSB), Toast.LENGTH_SHORT).show();
		else
		{
			detailCache.put(detail.f_id, detail);
			if (detail.f_id.equals(expandedId))
				currentAdapter.notifyDataSetChanged();
			if (currentAdapter.expandedPosition == selectedPosition)
				listView.postDelayed(new ScrollRunnable(this), 10L);
		}
	}

	/**
	 * Without a cached location this only requests one and does not load the list itself.
	 */
	private void checkLocationThenLoad()
	{
		if (!AppGlobals.LocationCache.hasLocation())
			AppGlobals.LocationCache.requestLocation();
		else
			loadSortedList();
	}
	
	/**
	 * autoSortButton's checked state picks the ordering. Both branches clear priceDetailId and
	 * expandedId, so details still arriving for the old list are only cached. It uses listView and
	 * autoSortButton, so it must run after initViews.
	 */
	final void loadSortedList()
	{
		if (autoSortButton.isChecked())
		{
			priceDetailId = null;
			expandedId = null;
			sortType = "9";
			if (autoSortAdapter == null)
				autoSortAdapter = new GasListAdapter(this, sortType);
			listView.setAdapter(autoSortAdapter);
			currentAdapter = autoSortAdapter;
		} else
		{
			priceDetailId = null;
			expandedId = null;
			sortType = "3";
			if (priceSortAdapter == null)
				priceSortAdapter = new GasListAdapter(this, sortType);
			listView.setAdapter(priceSortAdapter);
			currentAdapter = priceSortAdapter;
		}
	}

	/**
	 * Drops both cached adapters, so the reload builds a fresh adapter for the checked ordering.
	 */
	@Override
	public final void resetAdapters()
	{
		currentAdapter = null;
		autoSortAdapter = null;
		priceSortAdapter = null;
		loadSortedList();
	}

	/**
	 * Auto sort starts checked and price sort unchecked, which matches the initial sortType "9".
	 * The location view is hidden but still gets this activity as its listener.
	 */
	@Override
	public final void initViews()
	{
		listView = (ListView) findViewById(R.id.lsv_datas);
		listView.setOnItemClickListener(this);
		findViewById(R.id.txv_gas_fail).setOnClickListener(
				new RetryClickListener(this));
		locationView = (VwLocation) findViewById(R.id.vw_location);
		locationView.setVisibility(View.GONE);
		locationView.setLocationListener(this);
		autoSortButton = (ToggleButton) findViewById(R.id.btn_auto_sort);
		autoSortButton.setOnClickListener(this);
		autoSortButton.setChecked(true);
		priceSortButton = (ToggleButton) findViewById(R.id.btn_price_sort);
		priceSortButton.setOnClickListener(this);
		priceSortButton.setChecked(false);
	}

	/**
	 * When hosted inside a parent activity, back is handed to the parent.
	 */
	@Override
	public void onBackPressed()
	{
		if (getParent() != null) 
		{
			getParent().onBackPressed();
			return;
		}else
		{
			super.onBackPressed();
			return;
		}
	}

	@Override
	public void onClick(View view)
	{
		int position;
		String id;
		super.onClick(view);

		EvaluateTask evaluatetask;
		
		// list rows carry their position as view id
		switch (view.getId())
		{
		// The two toggles act as a radio pair. Clicking the already checked one unchecks it, so it
		// is re-checked. Otherwise the other toggle is unchecked and the list is reloaded.
		case R.id.btn_auto_sort:
			getNaviBar().reset();
			if (inputMethodManager != null && getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (((ToggleButton) view).isChecked())
			{
				priceSortButton.setChecked(false);
				listView.setVisibility(View.VISIBLE);
				loadSortedList();
			} else
			{
				((ToggleButton) view).setChecked(true);
			}
			break;
		case R.id.btn_price_sort:
			getNaviBar().reset();
			if (inputMethodManager != null && getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (((ToggleButton) view).isChecked())
			{
				autoSortButton.setChecked(false);
				listView.setVisibility(View.VISIBLE);
				loadSortedList();
			} else
			{
				((ToggleButton) view).setChecked(true);

			}
			break;
		// The title's parent is the row, whose id is the position. Tapping the open row collapses
		// it to -1, and selectedPosition changes only when a row opens.
		case R.id.llv_ctitle:
			position = ((View) view.getParent()).getId();
			if (currentAdapter.expandedPosition == position)
				currentAdapter.expandedPosition = -1;
			else
				currentAdapter.expandedPosition = position;
			id = ((TRet_Gas_Query_List.Gas) currentAdapter.getItem(position)).f_id;
			priceDetailId = null;
			expandedId = id;
			if (currentAdapter.expandedPosition == position)
				selectedPosition = position;
			// Three cases: unknown id starts a load, a cached detail is applied at once, and an id
			// mapped to null does nothing.
			if (!detailCache.containsKey(id))
			{
				startLoad(new DetailLoadCallback(this, id));
			} else if (detailCache.get(id) != null)
			{
				scrollToItem = currentAdapter.expandedPosition == position;
				onDetailLoaded((TRet_Gas_Query_Detail) detailCache.get(id));
			}
			break;
		// The row is three parents up. The cached detail is attached only if present, and
		// cur_start_pos takes the x of the location view's current point.
		case R.id.btn_backmap:
			View row = (View) view.getParent().getParent().getParent();
			TRet_Gas_Query_List.Gas gas = (TRet_Gas_Query_List.Gas) currentAdapter
					.getItem(row.getId());
			Intent intent = new Intent(this, ActvyPOIDetail.class);
			intent.putExtra("fromActvyPOICategory", fromPoiCategory);
			intent.putExtra("poi_type", 2);
			intent.putExtra("poi_data", gas);
			if (detailCache.containsKey(gas.f_id))
				intent.putExtra("poi_detail_data",
						(TRet_Gas_Query_Detail) detailCache.get(gas.f_id));
			intent.putExtra("cur_start_pos", locationView.getLocation()
					.getPoint().x);
			startActivity(intent);
			break;
		// Reads the detail straight from the cache. A blank picture url shows the MYTPZY toast
		// instead of opening the image viewer.
		case R.id.img_logo:
			position = ((View) view.getParent().getParent().getParent()).getId();
			id = ((TRet_Gas_Query_List.Gas) currentAdapter.getItem(position)).f_id;
			TShare_Picture picture = ((TRet_Gas_Query_Detail) detailCache.get(id)).f_image;
			if (picture.f_url.trim().equals(""))
				Toast.makeText(
						this,
						AppGlobals.context.getResources().getString(
								R.string.MYTPZY),
						Toast.LENGTH_SHORT).show();
			else
			{
				Intent pictureIntent = new Intent(this, ActvyImageView.class);
				pictureIntent.putExtra("display_type", 1);
				pictureIntent.putExtra("display_picutre", picture);
				startActivity(pictureIntent);
			}
			break;
		// Same toggle as the title row, but selectedPosition and scrollToItem stay as they were,
		// so onDetailLoaded compares against an older selection.
		case R.id.txv_price:
		case R.id.img_state_expand:
			position = ((View) view.getParent().getParent()).getId();
			if (currentAdapter.expandedPosition == position)
				currentAdapter.expandedPosition = -1;
			else
				currentAdapter.expandedPosition = position;
			id = ((TRet_Gas_Query_List.Gas) currentAdapter.getItem(position)).f_id;
			priceDetailId = null;
			expandedId = id;
			if (!detailCache.containsKey(id))
			{
				startLoad(new DetailLoadCallback(this, id));
			} else if (detailCache.get(id) != null)
			{
				onDetailLoaded((TRet_Gas_Query_Detail) detailCache.get(id));
			}
			break;
		case R.id.btn_correction:
			if (!AppGlobals.user.isLoggedIn())
			{
			}
			break;

		// Builds the reason dialog. The clicked button is stored as its tag so that a later choice
		// can pass it to EvaluateTask. Item 3 is hidden, and item 4 reveals the free-text layout.
		case R.id.btn_bad:
			if (AppGlobals.user.isLoggedIn())
			{
				reasonView = LayoutInflater.from(getBaseContext()).inflate(
						R.layout.vw_bad_evaluate, null);
				reasonView.setTag(view);
				reasonView.findViewById(R.id.txt_item0).setOnClickListener(
						this);
				reasonView.findViewById(R.id.txt_item1).setOnClickListener(
						this);
				reasonView.findViewById(R.id.txt_item2).setOnClickListener(
						this);
				reasonView.findViewById(R.id.txt_item3).setOnClickListener(
						this);
				reasonView.findViewById(R.id.txt_item4).setOnClickListener(
						this);
				((TextView) reasonView.findViewById(R.id.txt_item0))
						.setText("服务不好");
				((TextView) reasonView.findViewById(R.id.txt_item1))
						.setText("油品不好");
				((TextView) reasonView.findViewById(R.id.txt_item2))
						.setText("排队人多");
				((TextView) reasonView.findViewById(R.id.txt_item3))
						.setVisibility(View.GONE);
				reasonLayout = (LinearLayout) reasonView
						.findViewById(R.id.linear_reason);
				reasonView.findViewById(R.id.btn_ok).setOnClickListener(this);
				reasonDialog = new AlertDialog.Builder(this)
						.setTitle("请选择差评理由").setView(reasonView).create();
				reasonDialog.show();
			}
			break;

		// A positive rating starts right away, with no reason.
		case R.id.btn_good:
			if (AppGlobals.user.isLoggedIn())
			{
				evaluatetask = new EvaluateTask(this);
				evaluatetask.setButton(view);
				startLoad(evaluatetask);
			}
			break;
		// The row is five parents up. The isLoading check keeps the shared favoriteTask from being
		// refilled while a load runs.
		case R.id.btn_favorit:
			if (AppGlobals.user.isLoggedIn() && !isLoading())
			{
				position = ((View) view.getParent().getParent().getParent()
						.getParent().getParent()).getId();
				TRet_Gas_Query_List.Gas favoriteGas = (TRet_Gas_Query_List.Gas) currentAdapter
						.getItem(position);
				favoriteTask.gas = favoriteGas;
				favoriteTask.addFavorite = !favoriteTask.owner.favorites
						.containsKey(favoriteGas.f_id);
				startLoad(favoriteTask);
			}
			break;

		// The reason sent is the text of the tapped item; item 3 is hidden, so it is not shown to
		// tap.
		case R.id.txt_item0:
		case R.id.txt_item1:
		case R.id.txt_item2:
		case R.id.txt_item3:
			reasonDialog.dismiss();
			evaluatetask = new EvaluateTask(this);
			evaluatetask.setButton((View) reasonView.getTag());
			evaluatetask.reason = ((TextView)reasonView.findViewById(view.getId())).getText().toString();
			startLoad(evaluatetask);
			break;
		case R.id.txt_item4:
			reasonLayout.setVisibility(View.VISIBLE);
			break;
		// Acts only after item 4 has shown the free-text layout. Blank text shows a toast and
		// keeps the dialog open.
		case R.id.btn_ok:

			if (reasonLayout.getVisibility() == View.VISIBLE)
			{
				String reason = ((EditText) reasonView
						.findViewById(R.id.edt_reason)).getText().toString()
						.trim();
				if (reason.equals(""))
					Toast.makeText(getBaseContext(), "请填写其他理由!",
							Toast.LENGTH_SHORT).show();
				else
				{
					reasonDialog.dismiss();
					evaluatetask = new EvaluateTask(this);
					evaluatetask.setButton((View) reasonView.getTag());
					evaluatetask.reason = reason;
					startLoad(evaluatetask);
				}
			}
			break;
		
		case R.id.llv_more:
			currentAdapter.loadMore();
			break;
		case R.id.btn_message:
			if (!AppGlobals.user.isLoggedIn())
			{
			}
			break;
		case R.id.btn_share:
			if(AppGlobals.user.isLoggedIn())
			{
				currentAdapter.getItem(((View)view.getParent().getParent().getParent()).getId());
			}
			break;
		// Sets priceDetailId and clears expandedId, so the loaded detail opens the price dialog
		// instead of refreshing the list.
		case R.id.btn_price:
			position = ((View) view.getParent().getParent().getParent()).getId();
			id = ((TRet_Gas_Query_List.Gas) currentAdapter.getItem(position)).f_id;
			priceDetailId = id;
			expandedId = null;
			if(!detailCache.containsKey(id))
			{
				startLoad(new DetailLoadCallback(this, id));
			} else if(detailCache.get(id) != null)
			{
				showPriceDialog((TRet_Gas_Query_Detail)detailCache.get(id));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Intent extras and the favorites map are read before the layout is set, and the list is
	 * loaded at the end.
	 */
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		needLocate = getIntent().getBooleanExtra("isNeedLocate", false);
		poi = (TShare_Poi) getIntent().getSerializableExtra("poi_data");
		currLocationQuery = getIntent().getBooleanExtra(
				"isCurrLocationQuery", true);
		latitude = Double.valueOf(getIntent().getDoubleExtra(
				"poi_data_latitude", 0.0D));
		longitude = Double.valueOf(getIntent().getDoubleExtra(
				"poi_data_longitude", 0.0D));
		fromPoiCategory = getIntent().getBooleanExtra("fromActvyPOICategory",
				false);
		AppGlobals.dataCenter.registerListener(dataListener);
		favorites = AppGlobals.dataCenter
				.getMap(4);
		setContentView(R.layout.actvy_oilstation_list);
		getNaviBar().addTextButton(1, AppGlobals.context.getResources().getString(R.string.FANHUI),
				new BackClickListener(this));
		getNaviBar().addImageButton(1,
				R.drawable.bg_button_reported,
				new ReportClickListener(this));
		getNaviBar().addImageButton(2,
				R.drawable.bg_button_mapshow,
				new MapClickListener(this));
		logoBitmap = BitmapFactory.decodeResource(
				AppGlobals.context.getResources(), R.drawable.img_gas_logo);
		if (needLocate)
		{
			checkLocationThenLoad();
		} else
		{
			loadSortedList();
		}

	}

	/**
	 * Unregistering stops the data center from calling back into this finished activity.
	 */
	@Override
	protected void onDestroy()
	{
		needLocate = false;
		gasList = null;
		pendingList = null;
		AppGlobals.dataCenter
				.unregisterListener(dataListener);
		super.onDestroy();
	}

	/**
	 * A null item is the load-more row. Other rows toggle expansion like the title row, but
	 * selectedPosition is not updated here.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long rowId)
	{
		if (currentAdapter.getItem(position) == null)
		{
			currentAdapter.loadMore();
		} else
		{
			if (currentAdapter.expandedPosition == position)
				currentAdapter.expandedPosition = -1;
			else
				currentAdapter.expandedPosition = position;
			String id = ((TRet_Gas_Query_List.Gas) currentAdapter
					.getItem(position)).f_id;
			priceDetailId = null;
			expandedId = id;
			if (!detailCache.containsKey(id))
			{
				startLoad(new DetailLoadCallback(this, id));
			} else if (detailCache.get(id) != null)
			{
				scrollToItem = currentAdapter.expandedPosition == position;
				onDetailLoaded((TRet_Gas_Query_Detail) detailCache.get(id));
			}
		}
	}

	/**
	 * Only the intent is replaced. needLocate and the other extras keep their onCreate values.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
		if (needLocate)
			checkLocationThenLoad();
		else 
			loadSortedList();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	/**
	 * Redraws the current list when the activity returns to the foreground, if an adapter exists.
	 */
	@Override
	protected void onResume()
	{
		visible = true;
		if (currentAdapter != null)
			currentAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		visible = false;
		super.onStop();
	}

}
