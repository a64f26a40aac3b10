package com.renvenix.golo3.car.maintenance.activity;

import android.view.View;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;

/** One picture of a help request's grid (its index is the view's tag): opens the viewer there. */
class GridImageClickListener implements View.OnClickListener {

	private final EnquiryDetailActivity activity;
	private final RepairInfo repairInfo;

	GridImageClickListener(EnquiryDetailActivity activity, RepairInfo repairInfo) {
		this.activity = activity;
		this.repairInfo = repairInfo;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof Integer) {
			activity.openImageDetail(repairInfo, (Integer) v.getTag());
		}
	}
}
