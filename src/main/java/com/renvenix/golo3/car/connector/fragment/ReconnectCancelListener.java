package com.renvenix.golo3.car.connector.fragment;

/**
 * The sleep-time page lost the link to the golo box: "connect now" opens the phone's Wi-Fi
 * settings, "cancel" closes the dialog.
 */
class ReconnectCancelListener extends ReconnectDialogListener {

	ReconnectCancelListener(WiFiDormancySettingFragment fragment) {
		super(fragment.getActivity(), fragment.settingDialog);
	}
}
