package com.renvenix.golo3.car.maintenance.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.StringUtils;

/**
 * One of the fixed extra rewards (5 to 25) picked: the typed amount is cleared first (its watcher
 * resets the amount), then the picked one is the amount to add and the popup shows the new total.
 */
class RewardCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final EnquiryDetailActivity activity;

	RewardCheckedListener(EnquiryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton button = (RadioButton) group.findViewById(checkedId);
		if (button == null || !button.isChecked()) {
			return;
		}
		if (activity.addMoneyInput != null) {
			activity.addMoneyInput.setText("");
		}
		try {
			activity.addMoneyAmount = Double.parseDouble(button.getText().toString());
		} catch (NumberFormatException e) {
			activity.addMoneyAmount = 0;
		}
		showTotal(activity);
	}

	/** The popup line: the current reward plus the amount to add. */
	static void showTotal(EnquiryDetailActivity activity) {
		if (activity.popupRewardText == null) {
			return;
		}
		String total = StringUtils.formatAmount(String.valueOf(activity.currentReward + activity.addMoneyAmount));
		String text = String.format(activity.getString(R.string.consult_add_reward_info), total);
		activity.popupRewardText.setText(activity.buildHighlightSpan(text, total,
				activity.getResources().getColor(R.color.orange), 0));
	}
}
