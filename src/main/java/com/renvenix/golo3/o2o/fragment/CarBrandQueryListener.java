/*
 * Listens for vehicle events and acts only on the brand query. It fills the fragment's shared
 * fields in order: seriesList, then the grouped resultList, then the adapter. BrandClickListener
 * later reads resultList and brandAdapter, and BrandLetterClickListener keeps expandedStates up to
 * date.
 */
package com.renvenix.golo3.o2o.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.vehicle.adapter.BrandAdapter;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The car brands arrived (VehicleLogic QUERY_BRAND, status 1 with the brand list): sorted by
 * letter and listed, all letters open, with the letter side bar. A failure is shown.
 */
class CarBrandQueryListener extends EventListener {

	private final ConvalesceDetailCarBrandFragment fragment;

	CarBrandQueryListener(ConvalesceDetailCarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.QUERY_BRAND) {
			return;
		}
		// Dismissed before the activity check, so the loading dialog closes even when the fragment
		// has already been detached.
		LoadingDialog.dismiss();
		if (fragment.getActivity() == null) {
			return;
		}
		Object result = event != null ? event.getResult() : null;
		if (ret != 1 || result == null) {
			Toast.makeText(fragment.getActivity(), R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// The result's text is parsed as a JSON array of CarSeries. sortSeries and carHelper.group
		// then turn it into the lettered list that the adapter shows.
		fragment.seriesList = JSON.parseArray(result.toString(), CarSeries.class);
		fragment.resultList = fragment.carHelper.group(fragment.sortSeries());
		fragment.brandAdapter = new BrandAdapter(fragment.getActivity(), fragment.resultList,
				fragment.carHelper.getLetters(), fragment.carHelper.getGroups(), false);
		fragment.brandListView.setAdapter(fragment.brandAdapter);
		// Rebuilt with one TRUE per group, so index n matches group n when letter taps flip it
		// later.
		fragment.expandedStates.clear();
		for (int i = 0; i < fragment.brandAdapter.getGroupCount(); i++) {
			fragment.brandListView.expandGroup(i);
			fragment.expandedStates.add(Boolean.TRUE);
		}
		fragment.sideBar.setVisibility(View.VISIBLE);
	}
}
