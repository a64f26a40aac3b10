/*
 * Handles location results for the emergency list fragment. On success it stops further location
 * updates, stores the fix, builds the list on the first fix and reloads from page 1. On failure it
 * hides the loading state and shows the no-data view.
 */
package com.renvenix.golo3.customize.emergency;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * 定位结果：第一次定位成功时建立列表，然后按位置请求第一页；定位失败时提示
 */
class LocationListenerImpl implements LocationEvents.LocationListener {

	private final CustomizeEmergencyFragment fragment;

	LocationListenerImpl(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		// Does nothing once the fragment's activity or list view is gone, so no request runs for a
		// screen that has been torn down.
		if (fragment.activity == null || fragment.listView == null) {
			return;
		}
		fragment.mapManager.stopLocation();
		fragment.location = result;
		// initListView runs only while adapter is null, so later fixes reuse the same list and
		// adapter.
		if (fragment.adapter == null) {
			fragment.initListView();
		}
		// The page is reset before requestList, so a new fix always loads from the first page.
		fragment.page = 1;
		fragment.requestList();
	}

	@Override
	public void onLocationFail(String message) {
		if (fragment.activity == null) {
			return;
		}
		fragment.showLoading(false);
		fragment.showNodataView(true, fragment.activity.getString(R.string.load_data_null));
	}
}
