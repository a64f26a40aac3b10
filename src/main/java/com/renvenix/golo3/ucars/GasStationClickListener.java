/*
 * Opens the oil-station screen from the goods detail page without passing any extras.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.view.View;

/**
 * 查看可用加油站
 */
class GasStationClickListener implements View.OnClickListener {

	private final UcarsGoodsDetailActivity activity;

	GasStationClickListener(UcarsGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UcarsOilStationActivity.class));
	}
}
