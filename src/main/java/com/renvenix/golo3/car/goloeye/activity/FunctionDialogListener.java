/*
 * Submit, close and cancel all route to one helper that dismisses the activity's failDialog; the
 * submit type is ignored.
 */
package com.renvenix.golo3.car.goloeye.activity;

import com.renvenix.golo3.diag.ConfirmDialog2;

/**
 * The "camera cannot work now" dialog answered: it closes.
 */
class FunctionDialogListener implements ConfirmDialog2.DialogListener {

	private final GoloeyeFunctionActivity activity;

	FunctionDialogListener(GoloeyeFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int type) {
		dismiss();
	}

	@Override
	public void onClose() {
		dismiss();
	}

	@Override
	public void onCancel() {
		dismiss();
	}

	/**
	 * Checks for null and isShowing first, so a repeated answer or an unset dialog does nothing.
	 */
	private void dismiss() {
		if (activity.failDialog != null && activity.failDialog.isShowing()) {
			activity.failDialog.dismiss();
		}
	}
}
