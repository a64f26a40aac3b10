package com.renvenix.golo3.self.fragment.personal;

import android.view.View;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * The sex dialog: the first (left) option is male (1000), the second (right) one female (1001).
 */
class SexSelectListener implements ConfirmDialog2.OnDialogClickListener {

	private final PersonalBaseFragment fragment;

	SexSelectListener(PersonalBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(ConfirmDialog2 dialog, View helperView, View button, int position) {
		fragment.saveField(position == 0 ? 1000 : 1001);
	}
}
