package com.renvenix.golo3.setting.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The "show me to all" switch: keeps "1"/"0", marks it changed and shows the stealth rows only
 * while it is on (as applyPrivacyInfo does).
 */
class ShowAllCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	ShowAllCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.showAll = isChecked ? "1" : "0";
		activity.showAllChanged = true;
		int visibility = isChecked ? View.VISIBLE : View.GONE;
		activity.lineOne.setVisibility(visibility);
		activity.lineTwo.setVisibility(visibility);
		activity.lineThree.setVisibility(visibility);
		activity.stealthFriendLayout.setVisibility(visibility);
		activity.stealthStrangeLayout.setVisibility(visibility);
		activity.showFriendLayout.setVisibility(visibility);
	}
}
