package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;

/**
 * The traffic-restriction row: opens the list of cities to subscribe (result request 101).
 */
class CityClickListener implements View.OnClickListener {

	static final int REQUEST_LIMIT_CITY = 101;

	private final SubscriptionSettingActivity activity;

	CityClickListener(SubscriptionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, LimitLineCityListActivity.class), REQUEST_LIMIT_CITY);
	}
}
