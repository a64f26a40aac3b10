package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fence screen answers from EfenceLogic (first element "suc", "empty" or "fail"): the list
 * replaces the fences shown (none asks whether to add one now), a new fence reloads the list, a
 * deleted fence leaves the list, a renamed fence takes its new name, and reframed bounds end the
 * select mode and redraw the fence.
 */
class FenceLogicListener implements MessageListener {

	private final EfenceDetailActivity activity;

	FenceLogicListener(EfenceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		String status = args != null && args.length > 0 ? String.valueOf(args[0]) : "fail";
		Object data = args != null && args.length > 1 ? args[1] : null;
		switch (msgId) {
		case EfenceLogic.EFENCE_LIST:
			if ("suc".equals(status) && data instanceof List) {
				activity.efences = new ArrayList<EFence>((List<EFence>) data);
				activity.refreshFences();
				if (activity.efences.isEmpty()) {
					activity.showNoRecordDialog();
				}
			} else if ("empty".equals(status)) {
				activity.efences = new ArrayList<EFence>();
				activity.refreshFences();
				activity.showNoRecordDialog();
			} else {
				Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		case EfenceLogic.EFENCE_ADD:
			if ("suc".equals(status)) {
				activity.efenceLogic.requestFences(activity.serialNo, activity.groupId);
			}
			break;
		case EfenceLogic.EFENCE_DELETE:
			LoadingDialog.dismiss(activity);
			if ("suc".equals(status) && activity.efences != null) {
				activity.removeFence(String.valueOf(data));
				if (activity.efences.isEmpty()) {
					activity.showNoRecordDialog();
				}
			} else {
				Toast.makeText(activity, data instanceof String ? (String) data : activity.getString(R.string.string_failed),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case EfenceLogic.EFENCE_EDIT:
			if ("suc".equals(status) && data instanceof EFence && activity.efences != null) {
				activity.replaceFence((EFence) data);
				// The renamed fence goes to the front, so the refresh keeps it current with its
				// new name.
				for (int i = 0; i < activity.efences.size(); i++) {
					if (activity.efences.get(i).getBounds_id().equals(((EFence) data).getBounds_id())) {
						activity.efences.add(0, activity.efences.remove(i));
						break;
					}
				}
				activity.refreshFences();
			}
			break;
		case EfenceLogic.EFENCE_MODIFY:
			LoadingDialog.dismiss(activity);
			if ("suc".equals(status) && data instanceof EFence) {
				activity.replaceFence((EFence) data);
				activity.currentFence = (EFence) data;
				activity.setSelectMode(false);
				if (activity.mapManager != null) {
					activity.mapManager.clearOverlays();
					activity.showFence(true, activity.currentFence);
				}
				Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, data instanceof String ? (String) data : activity.getString(R.string.string_failed),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
