package com.renvenix.golo3.map.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * One of the fixed extra amounts of the add-money popup is picked: its number becomes the chosen
 * extra and the typed amount is cleared.
 */
class AmountCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private final EmergencyActivity activity;

	AmountCheckedListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton button = (RadioButton) group.findViewById(checkedId);
		if (button == null || !button.isChecked()) {
			return;
		}
		String digits = button.getText().toString().replaceAll("[^0-9]", "");
		if (digits.length() == 0) {
			return;
		}
		if (activity.addMone != null) {
			activity.addMone.setText("");
		}
		activity.selectedBalance = Integer.parseInt(digits);
	}
}
