package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Tick box of one weekday row: stores the new state for that day in the screen's checkedDays.
 */
class WeekCheckListener implements View.OnClickListener {

	private final SelectSharedDateActivity.WeekAdapter adapter;
	private final int position;

	WeekCheckListener(SelectSharedDateActivity.WeekAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!(v instanceof CheckBox) || !(v.getContext() instanceof SelectSharedDateActivity)) {
			return;
		}
		SelectSharedDateActivity activity = (SelectSharedDateActivity) v.getContext();
		if (position >= 0 && position < activity.checkedDays.size()) {
			activity.checkedDays.set(position, ((CheckBox) v).isChecked());
		}
		adapter.notifyDataSetChanged();
	}
}
