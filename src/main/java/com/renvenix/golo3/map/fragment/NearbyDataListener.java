package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.tools.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of nearby people from the nearby logic (its first argument is the list): the loading
 * view closes and the page fills the list.
 */
class NearbyDataListener implements MessageListener {

	private final EmergencyListFragment fragment;

	NearbyDataListener(EmergencyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (!fragment.isAdded() || fragment.adapter == null) {
			return;
		}
		fragment.showLoadView(false);
		if (args != null && args.length > 0 && args[0] instanceof List) {
			fragment.adapter.setData(new ArrayList<Object>((List<?>) args[0]), fragment.type);
		}
	}
}
