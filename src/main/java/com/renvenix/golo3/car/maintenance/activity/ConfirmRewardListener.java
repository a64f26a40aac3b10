package com.renvenix.golo3.car.maintenance.activity;

import com.renvenix.golo3.view.ConfirmDialog2;

import java.util.HashMap;

/**
 * "Cancel the reward?" on a help request: confirm asks for the refund of the reward (the answer
 * comes back as a RepairLogic event), either button closes the question.
 */
class ConfirmRewardListener implements ConfirmDialog2.Listener {

	private final EnquiryDetailActivity activity;

	ConfirmRewardListener(EnquiryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		if (which == ConfirmDialog2.BUTTON_RIGHT && activity.repairInfo != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("post_id", activity.repairInfo.getId());
			activity.repairLogic.queryRepairRefund(params);
		}
		if (activity.rewardDialog != null) {
			activity.rewardDialog.dismiss();
		}
	}
}
