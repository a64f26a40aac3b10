package com.renvenix.golo3.activity;

import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The "shop not applied for yet" notice was confirmed: the log-in waits for the user again.
 */
class NotAppliedDialogListener implements CommonDialog.SubmitCallback {

	private final LoginActivity activity;

	NotAppliedDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSumit(int action) {
		LoadingDialog.dismissLoading(activity);
	}
}
