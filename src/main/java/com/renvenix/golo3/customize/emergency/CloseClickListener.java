/*
 * Click handler that dismisses the map activity's popup window and does nothing while the activity
 * has no popup.
 */
package com.renvenix.golo3.customize.emergency;

import android.view.View;

/**
 * 关闭订单弹出框
 */
class CloseClickListener implements View.OnClickListener {

	private final CustomizeEmergencyMapActivity activity;

	CloseClickListener(CustomizeEmergencyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
