package com.renvenix.golo3.client;

import android.content.Intent;

import com.renvenix.golo3.car.vehicle.activity.VehicleCarBrandActivity;
import com.renvenix.golo3.self.activities.ChangeProvinceActivity;
import com.renvenix.golo3.view.CommonSearchView;

/**
 * A search condition that is picked on a screen of its own: a car brand (answer under request
 * 1) or a place (answer under request 10001); the answer becomes the condition's value.
 */
class SearchConditionCallback implements CommonSearchView.LinkClick {

	private final FansSearchActivity activity;

	SearchConditionCallback(FansSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLinkClick(String key, int selectNum, int type) {
		String name = key == null ? "" : key.toLowerCase();
		if (name.contains("car") || name.contains("brand") || name.contains("series") || name.contains("auto")) {
			Intent intent = new Intent(activity, VehicleCarBrandActivity.class);
			intent.putExtra("select_num", selectNum);
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(activity, ChangeProvinceActivity.class);
			intent.putExtra("country_code", "");
			intent.putExtra("country_name", "");
			activity.startActivityForResult(intent, 10001);
		}
	}
}
