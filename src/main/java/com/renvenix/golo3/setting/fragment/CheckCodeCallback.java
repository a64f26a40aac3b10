package com.renvenix.golo3.setting.fragment;

import android.widget.Toast;

import com.renvenix.golo3.R;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The phone was checked with its SMS code on the cash page: the dialog closes and the new pay
 * password is asked for (twice); otherwise the server's message is shown.
 */
class CheckCodeCallback extends AjaxCallBack<String> {

	private final CashFragmentNew fragment;
	private final String phone;

	CheckCodeCallback(CashFragmentNew fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	public void onSuccess(String result) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.stopCountdown();
		if (fragment.checkDialog != null) {
			fragment.checkDialog.dismiss();
		}
		fragment.pwdMode = 0;
		fragment.showPwdDialog();
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		if (fragment.isAdded()) {
			Toast.makeText(fragment.getActivity(), strMsg != null && strMsg.length() > 0 ? strMsg
					: fragment.getString(R.string.confirNumSendError), Toast.LENGTH_SHORT).show();
		}
	}
}
