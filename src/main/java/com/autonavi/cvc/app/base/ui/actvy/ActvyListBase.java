/*
 * Plain list activity: setContentView in onCreate makes ActvyBase call initViews, which finds the
 * list, routes item clicks through ListItemClickListener to onItemClicked(position) and reattaches
 * listAdapter.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.autonavi.cvc.app.aacparkingshanghai.R;

public class ActvyListBase extends ActvyBase {
	protected ListAdapter listAdapter;
	public ListView listView;
	
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	protected void onItemClicked(int position) {
	}
	
	/**
	 * Stores the adapter so that initViews can attach it again after the layout is rebuilt; it
	 * locks the same monitor as startLoad.
	 */
	public final void setListAdapter(ListAdapter adapter) {
		synchronized (this) {
			listAdapter = adapter;
			listView.setAdapter(listAdapter);
		}
	}

	public void onClick(View view) {
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvy_list_base);
	}
	
	@Override
	public final void initViews() {
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(itemClickListener);
		setListAdapter(listAdapter);
	}
}
