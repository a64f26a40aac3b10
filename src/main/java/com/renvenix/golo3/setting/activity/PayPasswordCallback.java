package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.payui.PayPasswordDialog;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The new pay password of the red-packet screen is typed twice (payPasswordStep is already
 * advanced when it comes back): the second entry must match the first, then it is submitted.
 */
class PayPasswordCallback implements PayPasswordDialog.OnPasswordListener {

	/** the first entry of each screen, until the second comes */
	private static final Map<OtherRedPacketActivity, String> FIRST_ENTRIES = new WeakHashMap<OtherRedPacketActivity, String>();

	private final OtherRedPacketActivity activity;

	PayPasswordCallback(OtherRedPacketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordInputDone(String password) {
		if (activity.payPasswordStep <= 1) {
			FIRST_ENTRIES.put(activity, password);
			activity.showPayPasswordDialog();
			return;
		}
		String first = FIRST_ENTRIES.remove(activity);
		activity.payPasswordStep = 0;
		if (first == null || !first.equals(password)) {
			Toast.makeText(activity, R.string.psw_not_same, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.submitPassword(first);
	}
}
