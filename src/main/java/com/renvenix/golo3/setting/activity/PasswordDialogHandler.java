package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The new pay password of the cash account is typed twice (passwordStep is already advanced when
 * it comes back): the second entry must match the first, then the password is saved.
 */
class PasswordDialogHandler implements PayPasswordDialog.OnPasswordListener {

	/** the first entry of each screen, until the second comes */
	private static final Map<CashActivityNew, String> FIRST_ENTRIES = new WeakHashMap<CashActivityNew, String>();

	private final CashActivityNew activity;

	PasswordDialogHandler(CashActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordInputDone(String password) {
		if (activity.passwordStep <= 1) {
			FIRST_ENTRIES.put(activity, password);
			activity.showPasswordDialog();
			return;
		}
		String first = FIRST_ENTRIES.remove(activity);
		activity.passwordStep = 0;
		if (first == null || !first.equals(password)) {
			Toast.makeText(activity, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
			return;
		}
		LoadingDialog.show(activity, R.string.string_sending);
		activity.redEnvelopesInterface.submitEncodedRequest(first, new HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String msg) {
				LoadingDialog.dismiss(activity);
				if (activity.isFinishing()) {
					return;
				}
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
