/*
 * Turns a tapped MaintenanceMessage into a single chat. It checks the row's item, validates the
 * sender id, and starts MessageActivity with a ChatRoom built from that sender.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceMessage;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.StringUtils;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Tap on a maintenance message: the chat with its sender opens.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {

	private final MaintenanceMessageActivity activity;

	MessageItemClickListener(MaintenanceMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof MaintenanceMessage)) {
			return;
		}
		MaintenanceMessage message = (MaintenanceMessage) item;
		// The tap does nothing when the sender id is empty or is "0".
		if (StringUtils.isEmpty(message.getUserId()) || "0".equals(message.getUserId())) {
			return;
		}
		Intent intent = new Intent(activity, MessageActivity.class);
		// A null user name is passed to ChatRoom as an empty string.
		intent.putExtra("ChatRoom", new ChatRoom(message.getUserId(),
				message.getUserName() == null ? "" : message.getUserName(), MessageParameters.Type.single));
		activity.startActivity(intent);
	}
}
