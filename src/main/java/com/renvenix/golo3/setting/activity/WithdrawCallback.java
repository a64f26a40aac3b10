package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Answer to a withdrawal: on success it is told and the cash data is loaded again; otherwise the
 * server's message is shown.
 */
class WithdrawCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedEnvelopesActivity activity;

	WithdrawCallback(RedEnvelopesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.cash_apply_cash_succ, Toast.LENGTH_SHORT).show();
			activity.loadCashInfo();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
