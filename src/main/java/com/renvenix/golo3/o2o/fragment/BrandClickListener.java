/*
 * Writes the chosen series straight into the fragment's fields. The fragment then shares one
 * selectedSeries, pendingSeries and selectedPosition with this listener.
 */
package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;

/**
 * Tap on a brand: it becomes the chosen one and is handed to the page's callback (when one is
 * set) as "car_series".
 */
class BrandClickListener implements ExpandableListView.OnChildClickListener {

	private final ConvalesceDetailCarBrandFragment fragment;

	BrandClickListener(ConvalesceDetailCarBrandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returning false when there is no adapter, or the child is not a CarSeries, leaves the
		// click to the list's default handling.
		Object child = fragment.brandAdapter != null ? fragment.brandAdapter.getChild(groupPosition, childPosition) : null;
		if (!(child instanceof CarSeries)) {
			return false;
		}
		fragment.selectedSeries = (CarSeries) child;
		fragment.pendingSeries = fragment.selectedSeries;
		// -1 when there is no resultList or the series is not found in it.
		fragment.selectedPosition = fragment.resultList != null ? fragment.resultList.indexOf(child) : -1;
		if (fragment.callback != null) {
			Intent result = new Intent();
			result.putExtra("car_series", fragment.selectedSeries);
			fragment.callback.onResult(result);
		}
		return true;
	}
}
