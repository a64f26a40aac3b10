/*
 * Reacts to cash account events for the transfer screen, keyed by msgId. The loading dialog is
 * dismissed on every event, even when the screen is finishing. Event 1 stores the balance and
 * drives the balance text and the submit button. Event 6 reports success and closes the screen.
 * Event 7 shows the failure.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Events of the cash account: 1 the balance arrived (shown; submit is enabled when there is
 * money), 6 the transfer went through (told, screen closes), 7 the transfer failed.
 */
class BalanceChangeListener implements MessageListener {

	private final CashTransferAccountsRealActivity activity;

	BalanceChangeListener(CashTransferAccountsRealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		switch (msgId) {
		case 1:
			float amount = TransferAmounts.firstAmount(args);
			// A zero or negative amount is stored as 0; for example, -3.5 shows the no-amount text
			// and disables submit.
			activity.availableAmount = amount > 0 ? amount : 0;
			if (activity.hongbaoSumView != null) {
				activity.hongbaoSumView.setText(activity.availableAmount > 0
						? StringUtils.formatMoney(String.valueOf(activity.availableAmount))
						: activity.getString(R.string.no_crash_amount));
			}
			activity.setSubmitEnabled(activity.availableAmount > 0);
			break;
		case 6:
			Toast.makeText(activity, R.string.setting_transfer_success, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(activity);
			break;
		case 7:
			// When firstText gives null, the default failure string is shown instead.
			String msg = TransferAmounts.firstText(args);
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.setting_transfer_failed),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
