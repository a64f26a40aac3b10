package com.renvenix.golo3.activity;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * The user's bank card and cash account: whether a card is bound and of which type (1 personal, 2
 * company), kept for the cash screen the row opens, and the cash balance shown on the row.
 */
class MineCashCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final MineMainFragment fragment;

	MineCashCallback(MineMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (!fragment.isAdded() || action != 4 || status != 0 || result == null) {
			return;
		}
		int type = result.optInt("bank_type", 0);
		fragment.hasBankCard = type == 1 || type == 2 || !StringUtils.isEmpty(result.optString("bank_number", ""));
		fragment.bankCardType = type;
		if (fragment.cashAmount != null && result.has("balance")) {
			fragment.cashAmount.setVisibility(View.VISIBLE);
			fragment.cashAmount.setText(fragment.getString(R.string.dollar_sign)
					+ StringUtils.formatMoney(result.optString("balance")));
		}
	}
}
