/*
 * Item click listener that passes only the clicked position to the owning list activity's
 * onItemClicked hook, dropping the view and row id.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ActvyListBase owner;
	
	ListItemClickListener(ActvyListBase owner) {
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.onItemClicked(position);
	}
}
