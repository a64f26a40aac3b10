package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.model.ChatMessage;

/**
 * Expense report sent to the picked car groups: success or failure is shown; progress is not.
 */
class GroupShareSendCallback implements message.logic.callback.ChatSendCallback {

	private final ExpenseReportActivity activity;

	GroupShareSendCallback(ExpenseReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ChatMessage message) {
		Toast.makeText(activity, R.string.share_send_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProgress(ChatMessage message) {
	}

	@Override
	public void onFailure(ChatMessage message, Throwable error, String msg) {
		Toast.makeText(activity, R.string.share_send_failure, Toast.LENGTH_SHORT).show();
	}
}
