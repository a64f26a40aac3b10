/*
 * Copies the picked preset amount into the reward field. It looks the checked id up in the popup
 * view, keeps only digits and dots from the button's label, and puts the cursor at the end.
 */
package com.renvenix.golo3.report.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Picking one of the preset amounts writes its number into the amount field.
 */
class RewardCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final ReportReplyFragment fragment;
	private final View popview;
	private final EditText content;

	RewardCheckListener(ReportReplyFragment fragment, View popview, EditText content) {
		this.fragment = fragment;
		this.popview = popview;
		this.content = content;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Looked up in the popup view; an id that is not a RadioButton, for example -1 when the
		// group is cleared, is ignored.
		View checked = popview.findViewById(checkedId);
		if (!(checked instanceof RadioButton)) {
			return;
		}
		// A label such as "Reward 5.5" becomes "5.5"; a label with no digits gives an empty field.
		String amount = ((RadioButton) checked).getText().toString().replaceAll("[^0-9.]", "");
		content.setText(amount);
		content.setSelection(amount.length());
	}
}
