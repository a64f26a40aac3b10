/*
 * Handles picking a city from the station list's popup: it sets the title text, closes the popup
 * if it exists and reloads the stations from the first page.
 */
package com.renvenix.golo3.ucars;

import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * 选择城市（深圳，城市编号 1）：更新标题，关闭弹出框，从第一页重新加载该城市的加油站
 */
class ShenzhenClickListener implements View.OnClickListener {

	private final UcarsOilStationActivity activity;
	private final TextView title;

	ShenzhenClickListener(UcarsOilStationActivity activity, TextView title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		title.setText(activity.getResources().getString(R.string.ucars_oil_shenzhen));
		if (activity.cityPopup != null) {
			activity.cityPopup.dismiss();
		}
		// Resetting page to 1 makes StationsCallback clear the previous city's stations before
		// adding the new ones.
		activity.city = "1";
		activity.page = 1;
		activity.loadStations();
	}
}
