/*
 * Opens the edit popup for a tapped maintenance item with its id, name, time and mileage, after
 * noting its group and child position on the activity.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleChild;

/**
 * A maintenance item tapped: its cycle (mileage and time) opens in the edit popup.
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener {

	private final MaintenanceCycleActivity activity;

	ChildClickListener(MaintenanceCycleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Both positions are stored before the popup opens; they index cycleGroups directly, so
		// the list must show cycleGroups and their child items in the same order.
		activity.selectedGroup = groupPosition;
		activity.selectedChild = childPosition;
		MaintenanceCycleChild child = activity.cycleGroups.get(groupPosition).getChilditem().get(childPosition);
		activity.showUpdatePopup(child.getmChildId(), child.getmChildName(), child.getTime(), child.getMileage());
		return true;
	}
}
