package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "accept shared points" switch: keeps the choice and writes the settings locally (MineCommonActivity.saveSettings).
 */
class ShareCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MineCommonActivity activity;

	ShareCheckListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.shareEnabled = isChecked;
		activity.saveSettings();
	}
}
