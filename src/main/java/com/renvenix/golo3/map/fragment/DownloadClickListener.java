package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.map.logic.mode.CityInfo;
import com.renvenix.golo3.map.manager.OfflineMapManager;

/** "Download" on a city of the hot or all cities list: its offline map starts downloading. */
class DownloadClickListener implements View.OnClickListener {

	private final CityInfo city;

	DownloadClickListener(AllCityFragment.CityAdapter adapter, CityInfo city) {
		this.city = city;
	}

	DownloadClickListener(HotCityFragment.CityListAdapter adapter, CityInfo city) {
		this.city = city;
	}

	@Override
	public void onClick(View v) {
		OfflineMapManager.getInstance().start(city.getCityId());
	}
}
