package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.map.logic.mode.CityInfo;
import com.renvenix.golo3.map.manager.OfflineMapManager;

/** "Update" on a downloaded city with a newer map: the newer map is downloaded. */
class UpdateClickListener implements View.OnClickListener {

	private final CityInfo city;

	UpdateClickListener(AllCityFragment.CityAdapter adapter, CityInfo city) {
		this.city = city;
	}

	UpdateClickListener(HotCityFragment.CityListAdapter adapter, CityInfo city) {
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		OfflineMapManager.getInstance().update(city.getCityId());
	}
}
