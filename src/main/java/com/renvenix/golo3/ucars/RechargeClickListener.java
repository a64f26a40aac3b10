/*
 * Click handler on the fuel-card main screen that starts the screen for recharging by card number;
 * the owning activity is its only state.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.view.View;

/**
 * 充值：打开按卡号充值页面
 */
class RechargeClickListener implements View.OnClickListener {

	private final UcarsMainActivity activity;

	RechargeClickListener(UcarsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UcarsRechangeActivity.class));
	}
}
