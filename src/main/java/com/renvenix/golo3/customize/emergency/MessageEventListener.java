/*
 * Reloads the emergency list from page 1 whenever a subscribed event arrives, ignoring the event
 * id and args.
 */
package com.renvenix.golo3.customize.emergency;

import com.renvenix.golo3.tools.MessageListener;

/**
 * 新救援订单推送：已加载的列表从第一页重新加载
 */
class MessageEventListener implements MessageListener {

	private final CustomizeEmergencyFragment fragment;

	MessageEventListener(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		// Before the first location fix there is no adapter or list, so the event is ignored.
		if (fragment.adapter == null) {
			return;
		}
		fragment.page = 1;
		fragment.requestList();
	}
}
