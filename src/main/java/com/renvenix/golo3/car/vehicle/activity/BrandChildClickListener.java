package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.car.vehicle.adapter.BrandAdapter;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;

/**
 * A brand or series tapped. Picking several (select_num 1): the tap ticks or unticks it. Otherwise a brand shows
 * its series, and a series (or a brand without series) is the answer: brand, auto_id, auto_code, sub_id and
 * sub_name go back with RESULT_OK.
 */
class BrandChildClickListener implements ExpandableListView.OnChildClickListener {

	private final VehicleCarBrandActivity activity;

	BrandChildClickListener(VehicleCarBrandActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		CarSeries item = (CarSeries) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
		BrandAdapter adapter = parent == activity.firstPageList ? activity.brandAdapter : activity.seriesAdapter;
		if (activity.selectNum == 1) {
			adapter.toggle(item);
			return true;
		}
		if (parent == activity.firstPageList) {
			activity.firstSeries = item;
			if (item.subList == null || item.subList.isEmpty()) {
				answer(item, null);
				return true;
			}
			activity.selectedSeriesList = item.subList;
			activity.seriesAdapter = new BrandAdapter(activity, item.subList, null, null, false);
			activity.secondPageList.setAdapter(activity.seriesAdapter);
			activity.secondPageList.expandGroup(0);
		} else {
			activity.lastSeries = item;
			answer(activity.firstSeries, item);
		}
		return true;
	}

	private void answer(CarSeries brand, CarSeries series) {
		Intent data = new Intent();
		data.putExtra("brand", brand.getCarSeriesName());
		data.putExtra("auto_id", brand.carSeriesId);
		data.putExtra("auto_code", brand.autoCode);
		if (series != null) {
			data.putExtra("sub_id", series.carSeriesId);
			data.putExtra("sub_name", series.getCarSeriesName());
		}
		activity.setResult(VehicleCarBrandActivity.RESULT_OK, data);
		activity.finish();
	}
}
