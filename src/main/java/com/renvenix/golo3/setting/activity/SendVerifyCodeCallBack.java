package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.LoadingDialog;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The SMS code for the cash account was sent: the dialog says to which phone and the resend
 * countdown starts; a failure is told.
 */
class SendVerifyCodeCallBack extends AjaxCallBack<String> {

	private final CashActivityNew activity;
	private final String phone;

	SendVerifyCodeCallBack(CashActivityNew activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(String result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (activity.sendMsgText != null) {
			activity.sendMsgText.setText(activity.getString(R.string.verifyText) + phone);
		}
		activity.stopCountdown();
		activity.countdownSeconds = 60;
		activity.startCountdown();
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		LoadingDialog.dismiss(activity);
		if (!activity.isFinishing()) {
			Toast.makeText(activity, strMsg != null && strMsg.length() > 0 ? strMsg
					: activity.getString(R.string.get_verifycode_error), Toast.LENGTH_SHORT).show();
		}
	}
}
