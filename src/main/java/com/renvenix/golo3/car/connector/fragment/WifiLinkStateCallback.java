/*
 * Takes the server's answer about the box's third-party Wi-Fi link and switches the fragment to
 * its state panel, hiding the contact form. isLinked is true only for code 0 with data whose
 * status is "1". The state text, its colour and the button label follow that flag.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Whether the golo box is linked to a third-party Wi-Fi (status "1"): the state panel shows it,
 * with the button to cancel the link or to link.
 */
class WifiLinkStateCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WiFiThirdPartyFragment fragment;

	WifiLinkStateCallback(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// A detached fragment has no activity, so nothing is touched.
		if (fragment.getActivity() == null) {
			return;
		}
		LoadingDialog.dismissLoading(fragment.getActivity());
		// A failed call, missing data and any other status all count as unlinked. For example,
		// status "0" shows the unconnected image and the link button.
		fragment.isLinked = code == 0 && data != null && "1".equals(data.optString("status"));
		fragment.contactWifiLayout.setVisibility(View.GONE);
		fragment.stateWifiLayout.setVisibility(View.VISIBLE);
		if (fragment.isLinked) {
			fragment.stateText.setText(R.string.third_party_wifi_linked);
			fragment.stateText.setTextColor(fragment.getResources().getColor(R.color.green_text_color));
			fragment.linkButton.setText(R.string.third_party_wifi_cancel_link);
		} else {
			fragment.stateImage.setImageResource(R.drawable.third_party_wifi_unconnected);
			fragment.stateText.setText(R.string.third_party_wifi_unlink);
			fragment.stateText.setTextColor(fragment.getResources().getColor(R.color.darkgrey));
			fragment.linkButton.setText(R.string.third_party_wifi_im_link);
			fragment.linkButton.setBackgroundResource(R.drawable.green_btn_bg);
		}
	}
}
