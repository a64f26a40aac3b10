package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;

/**
 * The traffic-restriction switch: switching it on without a subscribed city opens the city list
 * first (the switch follows what is picked there, request 101).
 */
class LimitLineClickListener implements View.OnClickListener {

	private final SubscriptionSettingActivity activity;

	LimitLineClickListener(SubscriptionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.limitLineCheck.isChecked() && !activity.cityLimitSet) {
			activity.startActivityForResult(new Intent(activity, LimitLineCityListActivity.class),
					CityClickListener.REQUEST_LIMIT_CITY);
		}
	}
}
