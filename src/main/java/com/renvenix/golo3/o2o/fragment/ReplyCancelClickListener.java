package com.renvenix.golo3.o2o.fragment;

import android.view.View;

import com.renvenix.golo3.business.car.vehicle.logic.RepairLogic;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * Cancel mark of a reply under a rating: withdraws that reply; RepairLogic's answer (event 2)
 * reloads the records.
 */
class ReplyCancelClickListener implements View.OnClickListener {

	private final SellerOrderServiceRecordFragment fragment;
	private final String dataId;

	ReplyCancelClickListener(SellerOrderServiceRecordFragment fragment, String dataId) {
		this.fragment = fragment;
		this.dataId = dataId;
	}

	@Override
	public void onClick(View v) {
		RepairLogic logic = ServiceLocator.get(RepairLogic.class);
		if (logic == null || fragment.getActivity() == null || dataId == null) {
			return;
		}
		logic.recallReply(null, dataId);
	}
}
