package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "play voice through the earpiece" switch: keeps the choice and writes the settings locally (MineCommonActivity.saveSettings).
 */
class EarpieceCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MineCommonActivity activity;

	EarpieceCheckListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.earpieceEnabled = isChecked;
		activity.saveSettings();
	}
}
