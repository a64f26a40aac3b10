package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.R;

/**
 * The application to join the group was withdrawn: the button offers applying again.
 */
class CancelApplyCallback extends ApplyJoinCallback {

	CancelApplyCallback(CarGroupInfoFragment fragment) {
		super(fragment);
	}

	@Override
	void done() {
		fragment.isApplying = false;
		fragment.applyButton.setText(R.string.cargroup_infomation_apply_to_add);
	}
}
