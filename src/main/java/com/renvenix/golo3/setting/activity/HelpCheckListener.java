package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "receive car-assistant messages" switch: keeps the choice and writes the settings locally (MineCommonActivity.saveSettings).
 */
class HelpCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MineCommonActivity activity;

	HelpCheckListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.helpEnabled = isChecked;
		activity.saveSettings();
	}
}
