/*
 * Tapping the avatar reuses MessageClickListener.openChat, so it behaves exactly like the message
 * button, including doing nothing when the user id is empty.
 */
package com.renvenix.golo3.warning.adapter;

import android.view.View;

import com.renvenix.golo3.interfaces.warning.model.WarningService;

/**
 * 点击头像：与该车主聊天
 */
class HeadClickListener implements View.OnClickListener {

	private final WarningAdapter adapter;
	private final WarningService item;

	HeadClickListener(WarningAdapter adapter, WarningService item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		MessageClickListener.openChat(adapter, item);
	}
}
