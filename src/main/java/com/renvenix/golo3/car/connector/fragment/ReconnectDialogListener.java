package com.renvenix.golo3.car.connector.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * The link to the golo box was lost: "connect now" opens the phone's Wi-Fi settings to join the
 * box's hotspot again, "cancel" closes the dialog.
 */
class ReconnectDialogListener implements ConfirmDialog2.ConfirmListener, ConfirmDialog2.Listener {

	private final Activity activity;
	private final Dialog dialog;

	ReconnectDialogListener(WiFiPswModifyFragment fragment) {
		this(fragment.getActivity(), fragment.settingDialog);
	}

	ReconnectDialogListener(WiFiThirdPartyFragment fragment) {
		this(fragment.getActivity(), fragment.reconnectDialog);
	}

	ReconnectDialogListener(Activity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void leftClick() {
		dialog.dismiss();
	}

	@Override
	public void rightClick() {
		dialog.dismiss();
		if (activity != null) {
			activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	}

	@Override
	public void onClick(int which) {
		if (which == ConfirmDialog2.BUTTON_RIGHT) {
			rightClick();
		} else {
			leftClick();
		}
	}
}
