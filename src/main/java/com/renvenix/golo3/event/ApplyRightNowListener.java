package com.renvenix.golo3.event;

import com.renvenix.golo3.R;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * "Apply now" for a user who may not enter the event's chat before applying: the application is
 * made.
 */
class ApplyRightNowListener implements ConfirmDialog2.DialogListener {

	private final ActivityDetail activity;

	ApplyRightNowListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		LoadingDialog.show(activity, R.string.string_loading);
		activity.joinEvent();
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onCancel() {
	}
}
