/*
 * Handles OrderLogic messages on the reply page. It closes the loading dialog for any message that
 * arrives while the page is alive. It shows a failure toast only for a RED_PACKET event whose
 * first argument equals OrderLogic.FAIL.
 */
package com.renvenix.golo3.report.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The red-packet balance the reward is paid from has arrived (OrderLogic keeps it); a failure is
 * shown.
 */
class OrderMessageListener implements MessageListener {

	private final ReportReplyFragment fragment;

	OrderMessageListener(ReportReplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// Dismissed for every event id, not only RED_PACKET.
		LoadingDialog.dismiss(fragment.getActivity());
		// The args checks keep an empty or missing argument array from throwing.
		if (eventId == OrderLogic.RED_PACKET && args != null && args.length > 0 && OrderLogic.FAIL.equals(args[0])) {
			Toast.makeText(fragment.getActivity(), R.string.toast_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
