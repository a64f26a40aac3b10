package com.renvenix.golo3.setting.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.LoadingDialog;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The SMS code of the red-packet page was sent: the dialog says to which phone and the resend
 * countdown starts; a failure is told.
 */
class RedSendCodeCallback extends AjaxCallBack<String> {

	private final RedEnvelopesFragment fragment;
	private final String phone;

	RedSendCodeCallback(RedEnvelopesFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onSuccess(String result) {
		LoadingDialog.dismissLoading(fragment.getActivity());
		if (!fragment.isAdded()) {
			return;
		}
		fragment.lastPhone = phone;
		if (fragment.sendMsgText != null) {
			fragment.sendMsgText.setText(fragment.getString(R.string.verifyText) + phone);
		}
		fragment.stopCountdown();
		fragment.countdownSeconds = 60;
		fragment.startCountdown();
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		LoadingDialog.dismissLoading(fragment.getActivity());
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), strMsg != null && strMsg.length() > 0 ? strMsg
					: fragment.getString(R.string.get_verifycode_error), Toast.LENGTH_SHORT).show();
		}
	}
}
