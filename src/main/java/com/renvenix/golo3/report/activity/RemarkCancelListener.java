package com.renvenix.golo3.report.activity;

import android.view.View;

/**
 * Closes the remark popup without keeping what was typed.
 */
class RemarkCancelListener implements View.OnClickListener {

	private final MyReportAndReplyActivity activity;

	RemarkCancelListener(MyReportAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.remarkPopup != null) {
			activity.remarkPopup.dismiss();
		}
	}
}
