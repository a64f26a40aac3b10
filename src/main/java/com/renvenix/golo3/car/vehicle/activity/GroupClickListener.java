/*
 * Stores the tapped category's index as activity.selectedGroup and toggles that group open or
 * closed by hand.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A maintenance category tapped: it becomes the selected group and opens or closes.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	private final MaintenanceCycleActivity activity;

	GroupClickListener(MaintenanceCycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		activity.selectedGroup = groupPosition;
		if (parent.isGroupExpanded(groupPosition)) {
			parent.collapseGroup(groupPosition);
		} else {
			parent.expandGroup(groupPosition);
		}
		// Returning true tells ExpandableListView the click is handled, so its own toggle does not
		// run and undo this one.
		return true;
	}
}
