/*
 * Opens the chat screen for one group chat when its row is tapped. It passes a group ChatRoom
 * built from the entity's id and name under the extra key "ChatRoom".
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A group chat tapped in the list opens its chat.
 */
class GroupItemClickListener implements View.OnClickListener {

	private final PeopleTalkActivity.GroupAdapter adapter;
	private final GroupEntity entity;

	GroupItemClickListener(PeopleTalkActivity.GroupAdapter adapter, GroupEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The intent is built and started from the tapped view's own context, so no reference to
		// the hosting screen is needed.
		Intent intent = new Intent(v.getContext(), MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(entity.getGroup_id(), entity.getGroup_name(), MessageParameters.Type.group));
		v.getContext().startActivity(intent);
	}
}
