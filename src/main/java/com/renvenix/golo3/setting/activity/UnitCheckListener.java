package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * Checking a currency row makes it the picked unit; the list is redrawn so only that row stays
 * checked.
 */
class UnitCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MonetaryUnitStandardsActivity.UnitAdapter adapter;
	private final int position;

	UnitCheckListener(MonetaryUnitStandardsActivity.UnitAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked || !(buttonView.getContext() instanceof MonetaryUnitStandardsActivity)) {
			return;
		}
		MonetaryUnitStandardsActivity activity = (MonetaryUnitStandardsActivity) buttonView.getContext();
		if (activity.selectedIndex != position) {
			activity.selectedIndex = position;
			adapter.notifyDataSetChanged();
		}
	}
}
