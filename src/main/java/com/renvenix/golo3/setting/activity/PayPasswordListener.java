/*
 * Fills in a new pay password for RedEnvelopesActivity across two dialog passes, keeping state in
 * the activity's firstPassword, secondPassword and passwordDialogCount fields. A repeat that
 * matches the first entry is sent through redEnvelopesInterfaces, and a loading dialog stays up
 * until the answer comes.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The new pay password is typed twice (passwordDialogCount is already advanced when it comes
 * back): the second entry must match the first, then the password is saved.
 */
class PayPasswordListener implements PayPasswordDialog.OnPasswordListener {

	private final RedEnvelopesActivity activity;

	PayPasswordListener(RedEnvelopesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordInputDone(String password) {
		// A count of 0 or 1 marks the first entry. Any higher count is taken as the repeat.
		if (activity.passwordDialogCount <= 1) {
			activity.firstPassword = password;
			activity.showPasswordDialog();
			return;
		}
		activity.secondPassword = password;
		// The count is reset before the comparison, so a mismatch or a failed request starts the
		// next attempt again from the first entry.
		activity.passwordDialogCount = 0;
		// A repeat that comes with no stored first entry is treated as a mismatch.
		if (activity.firstPassword == null || !activity.firstPassword.equals(activity.secondPassword)) {
			Toast.makeText(activity, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingDialog.show(activity, R.string.string_sending);
		activity.redEnvelopesInterfaces.submitEncodedRequest(activity.firstPassword, new HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String msg) {
				LoadingDialog.dismiss(activity);
				// The answer may come after the screen has closed. The loading dialog is still
				// dismissed, but no toast is shown.
				if (activity.isFinishing()) {
					return;
				}
				// Success needs both action 4 and status 0. Otherwise the server's message is
				// shown, or the generic failure text when that message is empty.
				if (action == 4 && status == 0) {
					Toast.makeText(activity, R.string.red_pwd_manager_setting_pwd_sul, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, msg != null && msg.length() > 0 ? msg
							: activity.getString(R.string.red_pwd_manager_setting_pwd_fal), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
