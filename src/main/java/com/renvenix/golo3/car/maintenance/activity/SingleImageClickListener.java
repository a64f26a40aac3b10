package com.renvenix.golo3.car.maintenance.activity;

import android.view.View;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;

/** The only picture of a help request: opens the picture viewer on it. */
class SingleImageClickListener implements View.OnClickListener {

	private final EnquiryDetailActivity activity;
	private final RepairInfo repairInfo;

	SingleImageClickListener(EnquiryDetailActivity activity, RepairInfo repairInfo) {
		this.activity = activity;
		this.repairInfo = repairInfo;
	}

	@Override
	public void onClick(View v) {
		activity.openImageDetail(repairInfo, 0);
	}
}
