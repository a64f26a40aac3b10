package com.renvenix.golo3.setting.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The "new message notification" switch: the sound and vibration rows show only while it is on;
 * turned on with both of them off, sound is switched on so that the notification is not forced
 * off again (saveSettings sends accept "0" when sound and vibration are both off).
 */
class NotifyCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MineCommonActivity activity;

	NotifyCheckListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.notifyEnabled = isChecked;
		int visibility = isChecked ? View.VISIBLE : View.GONE;
		activity.settingLineText.setVisibility(visibility);
		activity.soundLayout.setVisibility(visibility);
		activity.shockLayout.setVisibility(visibility);
		if (isChecked && !activity.soundEnabled && !activity.shockEnabled) {
			activity.soundCheck.setChecked(true);
		}
		activity.saveSettings();
	}
}
