/*
 * Expandable list activity that loads its own layout and registers itself as the list's
 * child-click, expand and collapse listener, with empty hooks for subclasses. Because
 * setContentView calls initViews on each layout build, the first build only wires the listeners,
 * and later rebuilds also reattach the held adapter to the new list view.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.autonavi.cvc.app.aacparkingshanghai.R;

public class ActvyExpListBase extends ActvyBase implements View.OnCreateContextMenuListener,
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupExpandListener {
	protected ExpandableListAdapter adapter;
	ExpandableListView expandableListView;
	boolean initialized = false;
	
	private void resetState() {
		if (expandableListView == null) {
			return;
		}
	}
	
	public void onClick(View source) {
		
	}
	
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false leaves the click unhandled.
		return false;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvy_explist_base);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
	}
	
	@Override
	public final void initViews() {
		expandableListView = (ExpandableListView) findViewById(android.R.id.list);
		expandableListView.setOnChildClickListener(this);
		expandableListView.setOnGroupExpandListener(this);
		expandableListView.setOnGroupCollapseListener(this);
		
		// False on the first call, made from setContentView in onCreate, so the adapter is
		// attached only on rebuilds such as a configuration change.
		if (initialized) {
			ExpandableListAdapter tmpAdapter = adapter;
			
			// Locks the activity itself, the same lock startLoad uses.
			synchronized (this) {
				resetState();
				adapter = tmpAdapter;
				expandableListView.setAdapter(tmpAdapter);
			}
		}
		
		initialized = true;
	}

	public void onGroupCollapse(int groupPosition) {
	}

	public void onGroupExpand(int groupPosition) {
	}

	protected void onRestoreInstanceState(Bundle state) {
		resetState();
		super.onRestoreInstanceState(state);
	}
}
