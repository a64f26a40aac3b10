/*
 * Starts loading nearby orders once the map screen has a location fix. It stores the fix in
 * activity.location, shows a loading dialog, and asks dataManager for the current page with lon
 * and lat as string parameters. The result comes back later as an EMERGENCY_PAGE event, which
 * closes the dialog.
 */
package com.renvenix.golo3.customize.emergency;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 定位完成：按当前位置加载周围的救援订单（结果以 EMERGENCY_PAGE 事件返回）；定位失败时提示
 */
class MapStateListenerImpl implements GoloMapBaseActivity.MapStateListener {

	private final CustomizeEmergencyMapActivity activity;

	MapStateListenerImpl(CustomizeEmergencyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(boolean success, LocationResult location) {
		if (activity.isFinishing()) {
			return;
		}
		// A missing fix or missing coordinates counts as a failure. The loading dialog is closed
		// here because no request will follow to close it.
		if (!success || location == null || location.getLclatlng() == null) {
			LoadingDialog.dismiss(activity);
			activity.showToast(R.string.load_data_null);
			return;
		}
		activity.location = location;
		LoadingDialog.show(activity, R.string.string_loading);
		Map<String, String> params = new HashMap<String, String>();
		// Coordinates are sent as decimal strings; for example, a longitude of 113.95 becomes
		// "113.95".
		params.put("lon", location.getLclatlng().getLongitude() + "");
		params.put("lat", location.getLclatlng().getLatitude() + "");
		activity.dataManager.loadEmergencyList(params, activity.page, activity.pageSize);
	}
}
