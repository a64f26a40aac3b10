/*
 * Checks the typed reward before sending it. The text must parse to more than 0, and it must not
 * exceed the red-packet balance held by OrderLogic. It then closes the popup, sets rewardAdded and
 * sends the trimmed text through RewardChange.
 */
package com.renvenix.golo3.report.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Confirms the reward typed in the popup: it must be more than 0 and within the red-packet balance;
 * then the popup closes and the reward is raised by that amount.
 */
class RewardConfirmListener implements View.OnClickListener {

	private final ReportReplyFragment fragment;
	private final EditText content;

	RewardConfirmListener(ReportReplyFragment fragment, EditText content) {
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() == null) {
			return;
		}
		String text = content.getText().toString().trim();
		double amount;
		try {
			amount = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			// Unparseable or empty text counts as 0 and is rejected below.
			amount = 0;
		}
		if (amount <= 0) {
			Toast.makeText(fragment.getActivity(), R.string.toast_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		OrderLogic orderLogic = ServiceLocator.get(OrderLogic.class);
		// With no OrderLogic, or a balance that does not parse, the balance is 0, so every
		// positive amount is rejected as too much.
		double balance = 0;
		if (orderLogic != null) {
			try {
				balance = Double.parseDouble(orderLogic.redPacketBalance);
			} catch (NumberFormatException e) {
				balance = 0;
			}
		}
		if (amount > balance) {
			Toast.makeText(fragment.getActivity(), R.string.input_amount_too_much, Toast.LENGTH_SHORT).show();
			return;
		}
		if (fragment.popupWindow != null) {
			fragment.popupWindow.dismiss();
		}
		fragment.rewardAdded = true;
		LoadingDialog.show(fragment.getActivity(), R.string.string_loading);
		// The trimmed text is sent, not the parsed number, so "05" is sent as "05".
		RewardChange.send(fragment, text);
	}
}
