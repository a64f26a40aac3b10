/*
 * Records a city checkbox change in the city list screen's checkedStates array at this row's
 * position, and sets isChanged only when the stored state actually differs.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * (Un)checking a city keeps its state for the save and marks the list as changed.
 */
class CityCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	private final LimitLineCityListActivity.RegionAdapter adapter;
	private final int position;

	CityCheckChangeListener(LimitLineCityListActivity.RegionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The screen is reached through the button's context; any other context records nothing.
		if (!(buttonView.getContext() instanceof LimitLineCityListActivity)) {
			return;
		}
		LimitLineCityListActivity activity = (LimitLineCityListActivity) buttonView.getContext();
		// A null array or a position past its end is skipped, and a callback that repeats the
		// stored state, for example true over true, leaves isChanged untouched.
		if (activity.checkedStates != null && position < activity.checkedStates.length
				&& activity.checkedStates[position] != isChecked) {
			activity.checkedStates[position] = isChecked;
			activity.isChanged = true;
		}
	}
}
