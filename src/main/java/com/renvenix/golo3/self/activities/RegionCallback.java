package com.renvenix.golo3.self.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.golo3.http.ExtendBeanHandler;
import com.renvenix.golo3.http.HttpException;
import com.renvenix.golo3.interfaces.im.mine.model.RegionList;
import com.renvenix.golo3.setting.adapter.CountryAdapter;
import com.renvenix.golo3.tools.AppUtils;

import java.util.Collections;

/**
 * The cities of the province: shown sorted by first letter (the side bar finds each letter's
 * first row); the search field filters them once they are there. A failure leaves the list
 * empty.
 */
class RegionCallback extends ExtendBeanHandler<RegionList> {

	private final ChangeCityActivity activity;

	RegionCallback(ChangeCityActivity activity) {
		super(RegionList.class);
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(RegionList list) {
		if (activity.isFinishing() || list == null || list.getRegions() == null || list.getRegions().isEmpty()) {
			return;
		}
		activity.regions = list.getRegions();
		activity.sortModels = AppUtils.filledData(activity.toDisplayNames(activity.regions), activity.regions);
		Collections.sort(activity.sortModels, activity.comparator);
		activity.regionAdapter = new CountryAdapter(activity, activity.sortModels);
		activity.regionList.setAdapter(activity.regionAdapter);
		activity.searchBar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				activity.filterCities(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
