/*
 * On a title click, passes the activity's cityTitle view to showCityPopup so the city choice can
 * open or close.
 */
package com.renvenix.golo3.ucars;

import android.view.View;

/**
 * 点击标题：弹出（或关闭）城市选择
 */
class TitleClickListener implements View.OnClickListener {

	private final UcarsOilStationActivity activity;

	TitleClickListener(UcarsOilStationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCityPopup(activity.cityTitle);
	}
}
