/*
 * Parses each edit of the extra-reward field into the activity's addMoneyAmount and refreshes the
 * shown total through RewardCheckedListener.showTotal.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Toast;

import com.renvenix.golo3.R;

/**
 * The typed extra reward: kept as the amount to add (below 1000, else refused and cleared) and the
 * popup shows the current reward plus it.
 */
class AddMoneyTextWatcher implements TextWatcher {

	private final EnquiryDetailActivity activity;

	AddMoneyTextWatcher(EnquiryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		// Empty text means no extra amount. Text that is not a number, such as a lone ".", also
		// counts as zero.
		if (TextUtils.isEmpty(text)) {
			activity.addMoneyAmount = 0;
		} else {
			double amount;
			try {
				amount = Double.parseDouble(text);
			} catch (NumberFormatException e) {
				amount = 0;
			}
			// An amount of 1000 or more is rejected. Clearing the field fires this watcher again
			// with empty text, which resets the amount and redraws the total, so the return skips
			// a second refresh.
			if (amount < 1000) {
				activity.addMoneyAmount = amount;
			} else {
				Toast.makeText(activity, R.string.car_info_add_money_toast, Toast.LENGTH_SHORT).show();
				activity.addMoneyAmount = 0;
				activity.addMoneyInput.setText("");
				return;
			}
		}
		RewardCheckedListener.showTotal(activity);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
