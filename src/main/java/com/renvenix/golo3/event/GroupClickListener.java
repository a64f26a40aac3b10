package com.renvenix.golo3.event;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The events stay expanded with their members (expandAll): a tap on an event's header does not
 * fold it.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final GroupListActivity activity;

	GroupClickListener(GroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
