/*
 * Handles a tap in the city list. It stores the picked city's name and code on ChangeCityActivity
 * and packs the country and province already chosen. It then either starts ChangeRegionActivity
 * for a district pick, or returns the bundle as RESULT_OK and finishes.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.mine.model.SortModel;
import com.renvenix.golo3.tools.StringUtils;

/**
 * A city picked: with "isGetRegion" "true" the districts of that city are offered next
 * (ChangeRegionActivity, whose answer onActivityResult passes up); otherwise the city goes back
 * at once with its country and province.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	private final ChangeCityActivity activity;

	CityItemClickListener(ChangeCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the list holds only SortModel rows. A null row does nothing.
		SortModel city = (SortModel) parent.getItemAtPosition(position);
		if (city == null) {
			return;
		}
		activity.cityName = city.getName();
		activity.cityId = city.getCode();
		Bundle bundle = new Bundle();
		bundle.putString("country_name", activity.countryName);
		bundle.putString("country_code", activity.countryCode);
		bundle.putString("province_name", activity.provinceName);
		bundle.putString("province_code", activity.provinceCode);
		// The district step needs a city code. A city without one falls through to the direct
		// return, even in region mode.
		if ("true".equals(activity.getRegion) && !StringUtils.isEmpty(activity.cityId)) {
			// The two paths name the code differently: "city_code" for the district screen,
			// "city_id" in the returned result.
			bundle.putString("city_code", activity.cityId);
			bundle.putString("city_name", activity.cityName);
			bundle.putBoolean("subscription", activity.subscription);
			bundle.putBoolean("setUserArea", activity.setUserArea);
			if (activity.targetId != null && activity.targetId.length() > 0) {
				bundle.putString("target_id", activity.targetId);
			}
			Intent intent = new Intent(activity, ChangeRegionActivity.class);
			intent.putExtras(bundle);
			// The activity does not finish here; it stays open and waits for the district screen's
			// result.
			activity.startActivityForResult(intent, 0);
			return;
		}
		bundle.putString("city_name", activity.cityName);
		if (!StringUtils.isEmpty(activity.cityId)) {
			bundle.putString("city_id", activity.cityId);
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
		activity.finish();
	}
}
