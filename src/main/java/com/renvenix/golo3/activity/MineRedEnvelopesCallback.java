/*
 * Fills the amount on the mine tab's red-packet row from the balance answer; whenever no usable
 * balance comes back, the amount is hidden so no old figure stays on show.
 */
package com.renvenix.golo3.activity;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

/**
 * The red-packet balance: shown on the mine tab's red-packet row.
 */
class MineRedEnvelopesCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final MineMainFragment fragment;

	MineRedEnvelopesCallback(MineMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// Nothing is touched once the fragment is detached, or when the row has no amount view.
		if (!fragment.isAdded() || fragment.redEnvelopeAmount == null) {
			return;
		}
		// Only action 4 with status 0 and a "balance" key passes; any other answer hides the
		// amount.
		if (action != 4 || status != 0 || result == null || !result.has("balance")) {
			fragment.redEnvelopeAmount.setVisibility(View.GONE);
			return;
		}
		fragment.redEnvelopeAmount.setVisibility(View.VISIBLE);
		// The balance is formatted by StringUtils.formatMoney and put after the currency sign.
		fragment.redEnvelopeAmount.setText(fragment.getString(R.string.dollar_sign)
				+ StringUtils.formatMoney(result.optString("balance")));
	}
}
