/*
 * Opens a one-to-one chat when the avatar of the user who sent an emergency order is tapped in a
 * list row. It builds a ChatRoom from the order's user id and nick name and passes it to
 * MessageActivity as the ChatRoom extra.
 */
package com.renvenix.golo3.customize.emergency;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.view.MessageActivity;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 点击求援者头像：与其单聊
 */
class HeadClickListener implements View.OnClickListener {

	private final CustomizeEmergencyAdapter adapter;
	private final EmergencyMy emergency;

	HeadClickListener(CustomizeEmergencyAdapter adapter, EmergencyMy emergency) {
		this.adapter = adapter;
		this.emergency = emergency;
	}

	@Override
	public void onClick(View v) {
		// Without a user id there is no chat partner, so the tap does nothing.
		if (emergency == null || TextUtils.isEmpty(emergency.getUser_id())) {
			return;
		}
		Intent intent = new Intent(adapter.context, MessageActivity.class);
		String name = emergency.getNick_name();
		// A null nick name becomes an empty string, so the ChatRoom never gets a null name.
		intent.putExtra("ChatRoom", new ChatRoom(emergency.getUser_id(), name == null ? "" : name,
				MessageParameters.Type.single));
		// Lets startActivity work from adapter.context, which need not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
