package com.renvenix.golo3.report.fragment;

import com.renvenix.golo3.report.activity.ReportAcceptChoiceActivity;

/**
 * Replies were accepted on the choice screen: the page switches to the accepted list and loads it.
 */
class AcceptChoiceCallback implements ReportAcceptChoiceActivity.AcceptCallback {

	private final ReportReplyFragment fragment;

	AcceptChoiceCallback(ReportReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAcceptSuccess() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.noAccepts = false;
		fragment.acceptMode = true;
		fragment.acceptList.clear();
		fragment.loadAcceptedList();
	}
}
