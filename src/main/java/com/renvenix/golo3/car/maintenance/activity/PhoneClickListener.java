package com.renvenix.golo3.car.maintenance.activity;

import android.view.View;

import com.renvenix.golo3.tools.NetworkUtils;

/**
 * Tap on the requester's phone number: the dialer opens with it.
 */
class PhoneClickListener implements View.OnClickListener {

	private final ConsumeActivity activity;

	PhoneClickListener(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.emergencyInfo != null) {
			NetworkUtils.callPhone(activity, activity.emergencyInfo.getMoblie());
		}
	}
}
