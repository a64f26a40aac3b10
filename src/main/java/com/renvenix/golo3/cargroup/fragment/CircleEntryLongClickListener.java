/*
 * Lets a manager drop an entry from the circle on long press. The item is removed from the group
 * manager's member list for the fragment's group type, then event 2 is fired so listeners redraw.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.group.model.GroupMember;

import java.util.List;

/**
 * A manager holding an entry of the group's circle down takes it off the circle's list.
 */
class CircleEntryLongClickListener implements AdapterView.OnItemLongClickListener {

	private final CarGroupShareFragment fragment;

	CircleEntryLongClickListener(CarGroupShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!fragment.isManager || !(item instanceof GroupMember)) {
			// Returning false leaves the press unconsumed for non-managers and non-member rows.
			return false;
		}
		List<GroupMember> members = fragment.groupManager.getGroupMembers(fragment.groupType);
		members.remove(item);
		fragment.groupManager.fireEvent(fragment.groupManager, 2);
		return true;
	}
}
