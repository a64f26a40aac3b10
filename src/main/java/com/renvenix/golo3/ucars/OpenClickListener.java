/*
 * Click handler for the fuel-card main screen that starts the petrol-card product list activity;
 * the owning activity is its only state.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.view.View;

/**
 * 办卡：打开加油卡商品列表
 */
class OpenClickListener implements View.OnClickListener {

	private final UcarsMainActivity activity;

	OpenClickListener(UcarsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RefuelCardMainActivity.class));
	}
}
