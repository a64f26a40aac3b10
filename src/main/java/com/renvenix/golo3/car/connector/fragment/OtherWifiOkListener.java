package com.renvenix.golo3.car.connector.fragment;

import android.view.View;

import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;

/**
 * "Go ahead" of the link-check dialog: with the phone online and the box reachable the form for
 * the third-party Wi-Fi opens; otherwise ("retry") both are checked again.
 */
class OtherWifiOkListener implements View.OnClickListener {

	private final WiFiThirdPartyFragment fragment;

	OtherWifiOkListener(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.otherWifiDialog.dismiss();
		if (fragment.hasNetwork && fragment.goloLinkOk) {
			fragment.contactWifiLayout.setVisibility(View.VISIBLE);
			fragment.stateWifiLayout.setVisibility(View.GONE);
			fragment.flowStep = 1;
			((WiFiFlowManagerActivity) fragment.getActivity()).setFlowStep(fragment.flowStep);
		} else {
			fragment.checkNetwork();
		}
	}
}
