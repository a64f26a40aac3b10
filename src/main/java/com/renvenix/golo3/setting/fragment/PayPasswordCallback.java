/*
 * Collects a new pay password typed twice, for either a CashFragmentNew or a RedEnvelopesFragment.
 * The page's step counter tells which entry this is. At step 1 or below, the entry is stored for
 * that page and the dialog is shown again. Above it, the step resets to 0 and the stored entry is
 * taken out and compared; on a match it is sent through the page's RedEnvelopesInterfaces while a
 * loading dialog is up.
 */
package com.renvenix.golo3.setting.fragment;

import android.content.Context;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.payui.PayPasswordDialog;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The new pay password of a wallet page is typed twice (the page's step is already advanced when
 * it comes back): the second entry must match the first, then the password is saved.
 */
class PayPasswordCallback implements PayPasswordDialog.OnPasswordListener {

	/** the first entry of each page, until the second comes */
	private static final Map<Object, String> FIRST_ENTRIES = new WeakHashMap<Object, String>();

	private final CashFragmentNew cashFragment;
	private final RedEnvelopesFragment redFragment;

	PayPasswordCallback(CashFragmentNew fragment) {
		this.cashFragment = fragment;
		this.redFragment = null;
	}

	PayPasswordCallback(RedEnvelopesFragment fragment) {
		this.cashFragment = null;
		this.redFragment = fragment;
	}

	@Override
	public void onPasswordInputDone(String password) {
		Object page = cashFragment != null ? cashFragment : redFragment;
		int step = cashFragment != null ? cashFragment.pwdMode : redFragment.payStep;
		if (step <= 1) {
			FIRST_ENTRIES.put(page, password);
			if (cashFragment != null) {
				cashFragment.showPwdDialog();
			} else {
				redFragment.showPayPasswordDialog();
			}
			return;
		}
		if (cashFragment != null) {
			cashFragment.pwdMode = 0;
		} else {
			redFragment.payStep = 0;
		}
		final Context context = cashFragment != null ? cashFragment.getActivity() : redFragment.getActivity();
		// The first entry is removed before the context check, so a detached page does not leave
		// it behind for the next attempt.
		String first = FIRST_ENTRIES.remove(page);
		if (context == null) {
			return;
		}
		// A missing first entry, e.g. when the step was already past 1 on the first call, counts
		// as a mismatch.
		if (first == null || !first.equals(password)) {
			Toast.makeText(context, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
			return;
		}
		RedEnvelopesInterfaces interfaces = cashFragment != null ? cashFragment.redEnvelopesInterface : redFragment.redInterfaces;
		if (interfaces == null) {
			// When the page has no interface of its own, a new one is built on the activity.
			interfaces = new RedEnvelopesInterfaces(context);
		}
		LoadingDialog.show(context, R.string.string_sending);
		interfaces.submitEncodedRequest(first, new HttpResponseCallBack() {
			@Override
			public void onResponse(int action, int requestCode, int status, String msg) {
				LoadingDialog.dismiss(context);
				if (action == 4 && status == 0) {
					if (cashFragment != null) {
						// Only the cash page records that a password is now set.
						cashFragment.pwdSet = true;
					}
					Toast.makeText(context, R.string.red_pwd_manager_setting_pwd_sul, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, msg != null && msg.length() > 0 ? msg
							: context.getString(R.string.red_pwd_manager_setting_pwd_fal), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
