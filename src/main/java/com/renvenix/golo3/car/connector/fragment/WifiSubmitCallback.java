/*
 * Reports the server's answer to the submitted third-party Wi-Fi settings with a toast. It uses
 * the server message, or a generic failure text when the message is null.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The third-party Wi-Fi settings reached the server: success or the error is told.
 */
class WifiSubmitCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WiFiThirdPartyFragment fragment;

	WifiSubmitCallback(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		// The spinner closes before the result is shown.
		LoadingDialog.dismissLoading(fragment.getActivity());
		if (code == 0) {
			Toast.makeText(fragment.getActivity(), R.string.setting_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), msg == null ? fragment.getString(R.string.string_failed) : msg,
					Toast.LENGTH_SHORT).show();
		}
		// Cleared after success and failure alike; the early return for a detached fragment skips
		// this line.
		fragment.operationPending = false;
	}
}
