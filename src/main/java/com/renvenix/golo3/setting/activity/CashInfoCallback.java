/*
 * Shows the available balance on the red-envelope screen after a request succeeds; unlike
 * CashBalanceCallBack it stays silent on every failure.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * The cash account after a withdrawal: the amount still available ("balance") is told.
 */
class CashInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedEnvelopesActivity activity;

	CashInfoCallback(RedEnvelopesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// Any one of these ends silently: a finishing screen, any result other than action 4 with
		// status 0, or no "balance" field.
		if (activity.isFinishing() || action != 4 || status != 0 || result == null || !result.has("balance")) {
			return;
		}
		// optString hands formatMoney the balance as text, even when the JSON holds it as a
		// number.
		Toast.makeText(activity, activity.getString(R.string.cuurent_available_amount) + " "
				+ StringUtils.formatMoney(result.optString("balance")), Toast.LENGTH_SHORT).show();
	}
}
