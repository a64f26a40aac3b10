/*
 * Handles the share-list reply for the maintenance messages screen: it hides the loading view,
 * then either hands the items on or reports the failure.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceShareItem;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;

/**
 * The share list of the "flag" arrived: it is handed on as JSON to be shown as messages.
 */
class MessageListCallback implements HttpResponseEntityCallBack<List<MaintenanceShareItem>> {

	private final MaintenanceMessageActivity activity;

	MessageListCallback(MaintenanceMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, int httpCode, int code, String msg, List<MaintenanceShareItem> result) {
		// A reply that arrives after the screen began finishing is dropped.
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false, R.string.string_loading);
		// Only status 4 with a non-null list counts as success. The list is serialized back to
		// JSON and given to loadMessages together with the current time in milliseconds.
		if (status == 4 && result != null) {
			activity.loadMessages(new Gson().toJson(result), System.currentTimeMillis());
		} else {
			Toast.makeText(activity, StringUtils.isEmpty(msg) ? activity.getString(R.string.load_data_failed) : msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
