package com.renvenix.golo3.car.maintenance.activity;

import android.view.View;

import com.renvenix.golo3.message.MessageTool;

/**
 * "Inquire now" on the expert's page: opens the single chat with the expert (saved to the roster
 * with the expert's name and roles when missing), where the inquiry is held.
 */
class InquiryClickListener implements View.OnClickListener {

	private final ExpertBaseActivity activity;

	InquiryClickListener(ExpertBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.inquiryBean == null) {
			return;
		}
		MessageTool.StartChat(activity, activity.userId, activity.inquiryBean.getNick_name(),
				activity.inquiryBean.getRoles(), true, 1);
	}
}
