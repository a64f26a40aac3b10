package com.renvenix.golo3.setting.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The phone was checked with its SMS code on the red-packet page: the dialog closes and the new
 * pay password is asked for (twice); otherwise the server's message is shown.
 */
class VerifyCodeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedEnvelopesFragment fragment;
	private final String phone;

	VerifyCodeCallback(RedEnvelopesFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (!fragment.isAdded()) {
			return;
		}
		if (action == 4 && status == 0) {
			fragment.lastPhone = phone;
			fragment.stopCountdown();
			if (fragment.checkDialog != null) {
				fragment.checkDialog.dismiss();
			}
			fragment.payStep = 0;
			fragment.showPayPasswordDialog();
		} else {
			Toast.makeText(fragment.getActivity(), msg != null && msg.length() > 0 ? msg
					: fragment.getString(R.string.confirNumSendError), Toast.LENGTH_SHORT).show();
		}
	}
}
