package com.renvenix.golo3.car.connector.fragment;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * The hint after the box was given a third-party Wi-Fi was read: it closes and the box is asked
 * for its link state.
 */
class CancelDialogListener implements ConfirmDialog2.Listener {

	private final WiFiThirdPartyFragment fragment;

	CancelDialogListener(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(int which) {
		fragment.confirmDialog.dismiss();
		if (which == ConfirmDialog2.BUTTON_RIGHT && fragment.getActivity() != null) {
			fragment.queryStatusAsync();
		}
	}
}
