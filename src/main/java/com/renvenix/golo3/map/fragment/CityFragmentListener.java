/*
 * Listens to the offline map manager. On the city-state event it hands the manager's whole city
 * list to the all-cities adapter.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.manager.OfflineMapManager;
import com.renvenix.golo3.tools.MessageListener;

/** The cities' download states changed (event 17): the all-cities list is drawn again. */
class CityFragmentListener implements MessageListener {

	private final AllCityFragment fragment;

	CityFragmentListener(AllCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		// Updates are skipped before the adapter exists and after the fragment is detached.
		if (msgId == OfflineMapManager.EVENT_CITY_STATE && fragment.adapter != null && fragment.isAdded()) {
			fragment.adapter.setItems(OfflineMapManager.getInstance().cityList);
		}
	}
}
