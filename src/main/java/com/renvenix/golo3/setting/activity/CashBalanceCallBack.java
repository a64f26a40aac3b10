/*
 * Shows the cash account's available balance on the cash screen once a request returns: the
 * localized label followed by the amount formatted as money. On failure the server's message is
 * shown when there is one.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * Answer with the cash balance: the amount available ("balance") is told; a failure too.
 */
class CashBalanceCallBack implements HttpResponseEntityCallBack<JSONObject> {

	private final CashActivityNew activity;

	CashBalanceCallBack(CashActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// Answers that arrive while the screen is finishing are dropped before any toast.
		if (activity.isFinishing()) {
			return;
		}
		// Only action 4 with status 0 counts as success; any other pair stops here, and a null or
		// empty message shows nothing.
		if (action != 4 || status != 0) {
			if (msg != null && msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// A success without a "balance" field shows nothing.
		if (result != null && result.has("balance")) {
			Toast.makeText(activity, activity.getString(R.string.cuurent_available_amount) + " "
					+ StringUtils.formatMoney(result.optString("balance")), Toast.LENGTH_SHORT).show();
		}
	}
}
