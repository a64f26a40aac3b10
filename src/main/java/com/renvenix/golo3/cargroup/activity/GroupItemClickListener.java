/*
 * Opens a group's chat from the group list. The tapped row must be a GroupEntity. The chat screen
 * receives a group ChatRoom built from that row's id and name, together with the member role.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Tap on a car group: opens the group's chat.
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupListAty activity;

	GroupItemClickListener(CarGroupListAty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A row that is not a GroupEntity, whatever the adapter returns at that position, opens
		// nothing.
		Object item = parent.getAdapter().getItem(position);
		if (!(item instanceof GroupEntity)) {
			return;
		}
		GroupEntity group = (GroupEntity) item;
		Intent intent = new Intent(activity, MessageActivity.class);
		// The member role is sent for every group opened here, whatever role the user actually
		// holds in it.
		intent.putExtra("Roles", RosterRoleConstants.ROLE_MEMBER);
		intent.putExtra("ChatRoom", new ChatRoom(group.getGroup_id(), group.getGroup_name(), MessageParameters.Type.group));
		activity.startActivity(intent);
	}
}
