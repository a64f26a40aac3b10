package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The new-message vibration switch: keeps the choice and writes the settings locally (MineCommonActivity.saveSettings).
 */
class ShockCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MineCommonActivity activity;

	ShockCheckListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.shockEnabled = isChecked;
		activity.saveSettings();
	}
}
