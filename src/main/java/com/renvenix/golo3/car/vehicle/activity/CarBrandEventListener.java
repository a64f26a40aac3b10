/*
 * Takes the brand query result from VehicleLogic, parses the JSON brand list, sorts and
 * letter-groups it through CarBrandHelper, and puts a new BrandAdapter on the first page with
 * every group open and the letter side bar shown.
 */
package com.renvenix.golo3.car.vehicle.activity;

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

import java.util.List;

/**
 * The car brands arrived (VehicleLogic QUERY_BRAND, status 1 with the brand list): they are sorted by letter and
 * listed with the letter side bar. A failure is shown.
 */
class CarBrandEventListener extends EventListener {

	private final VehicleCarBrandActivity activity;

	CarBrandEventListener(VehicleCarBrandActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if (eventType != VehicleLogic.QUERY_BRAND) {
			return;
		}
		// The dialog is closed before the finishing check, so it never stays up when the screen is
		// already closing.
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		Object result = event != null ? event.getResult() : null;
		if (ret != 1 || result == null) {
			Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// The parsed, unsorted list is set before sortSeries runs, then replaced by the grouped
		// order; getLetters and getGroups are read only after group has cleared and refilled them.
		activity.brandSeriesList = JSON.parseArray(result.toString(), CarSeries.class);
		List<CarSeries> sorted = activity.carBrandHelper.group(activity.sortSeries());
		activity.brandSeriesList = sorted;
		activity.brandAdapter = new BrandAdapter(activity, sorted, activity.carBrandHelper.getLetters(),
				activity.carBrandHelper.getGroups(), activity.selectNum == 1);
		activity.firstPageList.setAdapter(activity.brandAdapter);
		// Every letter group is expanded here, and BrandGroupClickListener swallows group taps, so
		// the groups stay open.
		for (int i = 0; i < activity.brandAdapter.getGroupCount(); i++) {
			activity.firstPageList.expandGroup(i);
		}
		activity.firstSideBar.setVisibility(View.VISIBLE);
	}
}
