/*
 * Opens a one-to-one chat with the warning's user by starting MessageActivity with a ChatRoom
 * extra; the static openChat is shared with HeadClickListener, so both taps behave the same.
 */
package com.renvenix.golo3.warning.adapter;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.StringUtils;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 发信息：打开与预警车主的单聊
 */
class MessageClickListener implements View.OnClickListener {

	private final WarningAdapter adapter;
	private final WarningService item;

	MessageClickListener(WarningAdapter adapter, WarningService item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		openChat(adapter, item);
	}

	static void openChat(WarningAdapter adapter, WarningService item) {
		// Without a user id the tap is ignored.
		if (item == null || StringUtils.isEmpty(item.getUser_id())) {
			return;
		}
		Intent intent = new Intent(adapter.context, MessageActivity.class);
		// A null name becomes an empty string; the extra key is "ChatRoom".
		intent.putExtra("ChatRoom", new ChatRoom(item.getUser_id(), item.getName() == null ? "" : item.getName(),
				MessageParameters.Type.single));
		// Needed when the adapter's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
