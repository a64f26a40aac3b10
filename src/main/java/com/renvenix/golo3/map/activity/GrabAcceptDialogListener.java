package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * The responder was enrolled: "contact him" opens the chat with him, "go to pay" submits the
 * order for payment; either way the question closes.
 */
class GrabAcceptDialogListener implements ConfirmDialog2.Listener {

	private final GrabListActivity activity;
	private final ConfirmDialog2 dialog;
	private final EmergencyUserInfo user;

	GrabAcceptDialogListener(GrabListActivity activity, ConfirmDialog2 dialog, EmergencyUserInfo user) {
		this.activity = activity;
		this.dialog = dialog;
		this.user = user;
	}

	@Override
	public void onClick(int which) {
		dialog.dismiss();
		if (which == ConfirmDialog2.BUTTON_LEFT) {
			activity.onAction(2, new EmergencyMy(), user);
		} else if (which == ConfirmDialog2.BUTTON_RIGHT) {
			activity.submitOrder(user);
		}
	}
}
