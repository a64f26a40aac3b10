package com.renvenix.golo3.friends.activity;

import android.app.Activity;
import android.view.View;

/**
 * "Confirm" in the identity check dialog: the person is confirmed (RESULT_OK to the caller).
 */
class VmtConfirmListener extends VmtCancelListener {

	VmtConfirmListener(QRScanActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		activity.vmtCheckDialog.dismiss();
		finish(Activity.RESULT_OK);
	}
}
