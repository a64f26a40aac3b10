package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.register.activity.FindPswByPhoneConfirNumActivity;
import com.renvenix.golo3.view.LoadingDialog;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The code for resetting the pay password was sent to the user's phone: the dialog closes and
 * the code entry screen opens (pay-password reset mode).
 */
class ModifyPwdSendCallback extends AjaxCallBack<String> {

	private final CashModifyPwdActivity activity;

	ModifyPwdSendCallback(CashModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (activity.dialog != null) {
			activity.dialog.dismiss();
		}
		Intent intent = new Intent(activity, FindPswByPhoneConfirNumActivity.class);
		intent.putExtra("phoneNum", activity.phoneNumber);
		intent.putExtra("resetPayPassword", "1");
		activity.startActivity(intent);
	}

	@Override
	public void onFailure(Throwable t, String strMsg) {
		LoadingDialog.dismiss(activity);
		if (!activity.isFinishing() && strMsg != null && strMsg.length() > 0) {
			Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
