package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.tools.MessageListener;

import java.util.List;

/**
 * Fence alarm switches: the fences of the car arrive (EfenceLogic list event: "suc" with the
 * list, "empty", or "fail"). A list fills the screen and offers "complete" to save the
 * switches; no fence offers adding one (mode "2"), a failure offers a retry (mode "1"). A fence
 * added meanwhile (add event "suc") makes the list load again.
 */
class EfenceSetMessageListener implements MessageListener {

	private final GhEfenceSetActivity activity;

	EfenceSetMessageListener(GhEfenceSetActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : "fail";
		if (msgId == EfenceLogic.EFENCE_ADD) {
			if ("suc".equals(status)) {
				activity.setLoadViewVisibleOrGone(true);
				activity.efenceLogic.requestFences(activity.serialNo, null);
			}
			return;
		}
		if (msgId != EfenceLogic.EFENCE_LIST) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		if ("suc".equals(status) && args.length > 1 && args[1] instanceof List
				&& !((List<EFence>) args[1]).isEmpty()) {
			activity.fences = (List<EFence>) args[1];
			activity.listView.setAdapter(activity.new EfenceAdapter());
			activity.resetTitleRightMenu(R.string.complete);
		} else if ("fail".equals(status)) {
			activity.mode = "1";
			activity.showNodataView(activity, R.string.load_data_failed, R.string.retry);
		} else {
			activity.mode = "2";
			activity.showNodataView(activity, R.string.no_efence_record, R.string.add_efence_now);
		}
	}
}
