/*
 * Opens the group chat when an entry of the circle list is tapped. The entry must be a GroupMember
 * with a room id, and its room id and group name become a group-type ChatRoom, passed to
 * MessageActivity under the "ChatRoom" extra.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * An entry of a group's circle opens the chat of its room.
 */
class CircleEntryClickListener implements AdapterView.OnItemClickListener {

	private final CarGroupShareFragment fragment;

	CircleEntryClickListener(CarGroupShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Header, footer or other rows, and members without a room, are ignored, since no chat can
		// be opened without a room id.
		if (!(item instanceof GroupMember) || ((GroupMember) item).getRoomId() == null) {
			return;
		}
		GroupMember member = (GroupMember) item;
		Intent intent = new Intent(fragment.getActivity(), MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(member.getRoomId(), member.getGroup_name(), MessageParameters.Type.group));
		fragment.startActivity(intent);
	}
}
