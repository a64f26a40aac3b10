package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.diag.ConfirmDialog2;

import message.manager.LaneTrackManager;

/**
 * The car's GPS positioning is off, which fences need: "open now" turns the car's GPS switch on
 * and loads the fences; declining closes the screen when it was opened for the fences
 * (backFinish), otherwise only the dialog.
 */
class GpsOffDialogListener implements ConfirmDialog2.DialogListener {

	private final EfenceDetailActivity activity;
	private final boolean backFinish;

	GpsOffDialogListener(EfenceDetailActivity activity, boolean backFinish) {
		this.activity = activity;
		this.backFinish = backFinish;
	}

	@Override
	public void onSumit(int type) {
		LaneTrackManager.getInstance().setGpsSwitch(activity.serialNo, "1");
		activity.efenceLogic.requestFences(activity.serialNo, activity.groupId);
	}

	@Override
	public void onClose() {
		onCancel();
	}

	@Override
	public void onCancel() {
		if (backFinish) {
			activity.finish();
		}
	}
}
