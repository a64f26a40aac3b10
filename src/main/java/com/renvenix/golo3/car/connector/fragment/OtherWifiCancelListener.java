/*
 * Closes the fragment's otherWifiDialog when its cancel view is clicked, with no other change to
 * the page.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.view.View;

/**
 * "Cancel" of the link-check dialog: it closes.
 */
class OtherWifiCancelListener implements View.OnClickListener {

	private final WiFiThirdPartyFragment fragment;

	OtherWifiCancelListener(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.otherWifiDialog.dismiss();
	}
}
