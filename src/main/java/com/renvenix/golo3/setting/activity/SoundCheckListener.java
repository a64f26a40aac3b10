package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The new-message sound switch: keeps the choice and writes the settings locally (MineCommonActivity.saveSettings).
 */
class SoundCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MineCommonActivity activity;

	SoundCheckListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.soundEnabled = isChecked;
		activity.saveSettings();
	}
}
