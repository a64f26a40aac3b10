package com.renvenix.golo3.o2o.activity;

import android.view.View;

/**
 * "Pay" of the goods order pay page: pays through the selected pay channel.
 */
class PaySubmitClickListener implements View.OnClickListener {

	private final IndOrderPayActivity activity;

	PaySubmitClickListener(IndOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.payWayView == null) {
			return;
		}
		activity.onPayChannelSelected(activity.payWayView.getSelectedPayWay());
	}
}
