package com.renvenix.golo3.search;

import com.renvenix.golo3.tools.MessageListener;

/**
 * "My emergencies changed" (MessageEventCodeManager.REFRESH_MINE_EMERGENCY): a result list that
 * is already shown is searched again from the first page.
 */
class MessageEventListener implements MessageListener {

	private final SearchCustomizeEmergencyResultFragment fragment;

	MessageEventListener(SearchCustomizeEmergencyResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		if (fragment.adapter == null) {
			return;
		}
		fragment.offset = 0;
		fragment.loadData();
	}
}
