package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The password dialog is shown three times (stepIndex is already advanced when the password
 * comes back): old password, new password, the new one again. After the third the change is
 * submitted when both new entries match.
 */
class PwdTypeSelectListener implements PayPasswordDialog.OnPasswordListener {

	private final CashModifyPwdActivity activity;

	PwdTypeSelectListener(CashModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordInputDone(String password) {
		switch (activity.stepIndex) {
		case 1:
			activity.oldPassword = password;
			activity.showPasswordDialog();
			break;
		case 2:
			activity.newPassword = password;
			activity.showPasswordDialog();
			break;
		default:
			activity.passwordValue = password;
			activity.stepIndex = 0;
			if (activity.newPassword == null || !activity.newPassword.equals(activity.passwordValue)) {
				Toast.makeText(activity, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
				return;
			}
			if (NetworkUtils.isNetworkAvailable(activity)) {
				LoadingDialog.show(activity, R.string.string_sending);
				new RedEnvelopesInterfaces(AppConfig.appContext).submitEncodedRequestWithParams(activity.oldPassword,
						activity.newPassword, null, new PwdChangeCallback(activity));
			} else {
				Toast.makeText(activity, R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
