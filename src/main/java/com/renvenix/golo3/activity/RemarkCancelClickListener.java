package com.renvenix.golo3.activity;

import android.view.View;

import com.renvenix.golo3.tools.NetworkUtils;

/**
 * "Cancel" on the remark popup: the keyboard goes and the popup closes, the remark unchanged.
 */
class RemarkCancelClickListener implements View.OnClickListener {

	private final WebViewBaseActivity activity;

	RemarkCancelClickListener(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NetworkUtils.hideSoftInput(activity, activity.remarkEdit);
		if (activity.remarkPopup != null && activity.remarkPopup.isShowing()) {
			activity.remarkPopup.dismiss();
		}
	}
}
