/*
 * Opens MessageActivity for a tapped group row. It passes the default roster role and a group-type
 * ChatRoom built from the row's room id and group name.
 */
package com.renvenix.golo3.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A group found in the square opens that group's chat room, titled with its name (as a visitor,
 * not yet a member).
 */
class GroupItemClickListener implements AdapterView.OnItemClickListener {

	private final SearchGroupSquareResultActivity activity;

	GroupItemClickListener(SearchGroupSquareResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Rows that are not GroupMember, or that have no room id, are skipped because the ChatRoom
		// is keyed by that id. An empty id is not filtered here.
		if (!(item instanceof GroupMember) || ((GroupMember) item).getRoomId() == null) {
			return;
		}
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("Roles", RosterRoleConstants.ROLE_DEFAULT);
		intent.putExtra("ChatRoom", new ChatRoom(((GroupMember) item).getRoomId(), ((GroupMember) item).getGroup_name(), MessageParameters.Type.group));
		activity.startActivity(intent);
	}
}
