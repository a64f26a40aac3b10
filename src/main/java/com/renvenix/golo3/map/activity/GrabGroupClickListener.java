package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The grab list shows every request with its responders always expanded: a tap on a request's
 * header is taken here so the group does not fold up.
 */
class GrabGroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final GrabListActivity activity;

	GrabGroupClickListener(GrabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}
}
