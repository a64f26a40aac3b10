/*
 * Closes the QR scan screen from the identity check dialog with RESULT_CANCELED;
 * VmtConfirmListener reuses finish with RESULT_OK.
 */
package com.renvenix.golo3.friends.activity;

import android.app.Activity;
import android.view.View;

import com.renvenix.golo3.tools.AppManager;

/**
 * "Cancel" in the identity check dialog: the person is not confirmed.
 */
class VmtCancelListener implements View.OnClickListener {

	final QRScanActivity activity;

	VmtCancelListener(QRScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.vmtCheckDialog.dismiss();
		finish(Activity.RESULT_CANCELED);
	}

	/**
	 * The result is set before the activity finishes, so the caller receives it.
	 */
	void finish(int result) {
		activity.setResult(result);
		AppManager.getInstance().finishActivity(activity);
	}
}
