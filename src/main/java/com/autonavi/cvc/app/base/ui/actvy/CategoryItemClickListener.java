/*
 * Item click listener that ignores the position and id and just calls the owning activity's
 * onItemSelected hook.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ActvyCategoryListBase owner;
	
	CategoryItemClickListener(ActvyCategoryListBase owner) {
		this.owner = owner;
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.onItemSelected();
	}
}
