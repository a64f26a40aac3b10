package com.renvenix.golo3.register.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.MyRadioGroup;

/**
 * The sex picked on the profile step: 1 male, 0 female (as the profile sends it); submitUserName
 * sends it once one was picked.
 */
class SexCheckedListener implements MyRadioGroup.OnCheckedChangeListener {

	private final UserNameAndSexActivity activity;
	/** The button checked when the screen opened. */
	private final int initialId;

	SexCheckedListener(UserNameAndSexActivity activity, int initialId) {
		this.activity = activity;
		this.initialId = initialId;
	}

	@Override
	public void onCheckedChanged(MyRadioGroup group, int checkedId) {
		if (checkedId == R.id.register_sex_male) {
			activity.sexType = 1;
		} else if (checkedId == R.id.register_sex_female) {
			activity.sexType = 0;
		} else {
			return;
		}
		activity.sexSelected = true;
	}
}
