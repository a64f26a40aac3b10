package com.renvenix.golo3.o2o.activity;

import com.renvenix.golo3.view.AdaptCarDialogWithView;

/**
 * The "service does not list your car" dialog of the booking submit: cancel closes it, confirm
 * closes it and submits the booking anyway.
 */
class SerSubscribeSubmitConfirmListener implements AdaptCarDialogWithView.OnClickItemListen {

	private final SerSubscribeSubmitAty activity;

	SerSubscribeSubmitConfirmListener(SerSubscribeSubmitAty activity) {
		this.activity = activity;
	}

	@Override
	public void leftClick() {
		if (activity.adaptCarDialog != null) {
			activity.adaptCarDialog.dismiss();
		}
	}

	@Override
	public void rightClick() {
		if (activity.adaptCarDialog != null) {
			activity.adaptCarDialog.dismiss();
		}
		activity.submitOrder();
	}
}
