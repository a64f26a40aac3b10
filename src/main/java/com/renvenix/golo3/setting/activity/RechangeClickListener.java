package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;

/**
 * "Next" on the recharge screen: an amount above zero leads on to the recharge order and payment
 * (RedRechargeActivity, with the amount as "amount"); otherwise the user is asked for an amount.
 */
class RechangeClickListener implements View.OnClickListener {

	private final CashRechangeActivity activity;

	RechangeClickListener(CashRechangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.cashEditText.getText().toString().trim();
		float amount = 0;
		try {
			amount = text.length() == 0 ? 0 : Float.parseFloat(text);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			Toast.makeText(activity, R.string.cash_result_inputsum, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(activity, RedRechargeActivity.class);
		intent.putExtra("amount", text);
		activity.startActivity(intent);
	}
}
