/*
 * List activity that loads the shared list layout, creates a CategoryListAdapter over itself and
 * routes every item click through CategoryItemClickListener to the abstract onItemSelected hook.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;

import com.autonavi.cvc.app.aacparkingshanghai.R;

public abstract class ActvyCategoryListBase extends ActvyBase {
	protected CategoryListAdapter categoryAdapter;
	ExpandableListAdapter expandableAdapter;
	protected ListView listView;
	
	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener(this);
	
	protected abstract void onItemSelected();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvy_list_base);
		
		categoryAdapter = new CategoryListAdapter(this);
		// Looked up after setContentView, which has already run the subclass's initViews.
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(itemClickListener);
	}
}
