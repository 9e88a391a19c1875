/*
 * Flattens the owner's expandable adapter into one list in which each group row is followed by its
 * children's rows. locateItem maps a flat position into the shared selection point, with x as the
 * group and y as 0 for the group row or child index plus one. Every per-position method calls
 * locateItem first and then delegates to the group or child method. Group rows use view type 0 and
 * are disabled, and child rows use type 1 and are enabled.
 */
package com.autonavi.cvc.app.base.ui.actvy;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class CategoryListAdapter extends BaseAdapter {
	final ActvyCategoryListBase activity;
	/**
	 * Reused by all calls, so each method must run locateItem before reading it.
	 */
	Point selection = new Point();
	
	CategoryListAdapter(ActvyCategoryListBase activity) {
		this.activity = activity;
	}
	
	/**
	 * Example with groups of 2 and 3 children: index 4 skips group 0 (i becomes 3), then i becomes
	 * 4 and 4 < 4 + 3, giving x = 1, y = 1, the first child of group 1. An index past the end
	 * leaves selection unchanged.
	 */
	private void locateItem(int index) {
		int groupIter;
		int groups;
		int i;
		
		groups = activity.expandableAdapter.getGroupCount();
		i = 0;
		for (groupIter = 0; groupIter < groups; groupIter++) {
			if (index == i) {
				selection.x = groupIter;
				selection.y = 0;
				break;
			}
			
			i++;
			if (index < i + activity.expandableAdapter.getChildrenCount(groupIter)) {
				selection.x = groupIter;
				selection.y = index - i + 1;
				break;
			}
			
			i += activity.expandableAdapter.getChildrenCount(groupIter);
		}
	}
	
	public final int getCount() {
		int groups;
		int i;
		int iter;
		
		groups = activity.expandableAdapter.getGroupCount();
		
		// Counts one row per group plus all children, e.g. 2 + 2 + 3 = 7.
		i = groups;
		for (iter = 0; iter < groups; iter++) {
			i += activity.expandableAdapter.getChildrenCount(iter);
		}
		
		return i;
	}

	public final Object getItem(int position) {
		locateItem(position);
		return selection.y == 0 ? activity.expandableAdapter.getGroup(selection.x)
		                        : activity.expandableAdapter.getChild(selection.x, selection.y - 1);
	}

	public final long getItemId(int position) {
		locateItem(position);
		return selection.y == 0 ? activity.expandableAdapter.getGroupId(selection.x)
                                : activity.expandableAdapter.getChildId(selection.x, selection.y - 1);
	}
	
	public final int getItemViewType(int position) {
		locateItem(position);
		return selection.y == 0 ? 0 : 1;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		locateItem(position);
		return selection.y == 0 ? activity.expandableAdapter.getGroupView(selection.x, true, convertView, parent)
                                : activity.expandableAdapter.getChildView(selection.x, selection.y - 1, false, convertView, parent);
	}
	
	public final int getViewTypeCount() {
		return 2;
	}
	
	public final boolean isEnabled(int position) {
		locateItem(position);
		return selection.y != 0;
	}
}
