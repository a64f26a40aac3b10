package com.renvenix.golo3.setting.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The SMS code of the cash page was sent: the dialog says to which phone and the resend countdown
 * starts; a failure is told.
 */
class SendCodeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final CashFragmentNew fragment;
	private final String phone;

	SendCodeCallback(CashFragmentNew fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(fragment.getActivity());
		if (!fragment.isAdded()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (fragment.sendMsgText != null) {
				fragment.sendMsgText.setText(fragment.getString(R.string.verifyText) + phone);
			}
			fragment.stopCountdown();
			fragment.countdownSeconds = 60;
			fragment.startCountdown();
		} else {
			Toast.makeText(fragment.getActivity(), msg != null && msg.length() > 0 ? msg
					: fragment.getString(R.string.get_verifycode_error), Toast.LENGTH_SHORT).show();
		}
	}
}
