package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Events of AccountLogic for the red-packet transfer: 1 the available amount arrived and 2 it
 * could not be loaded (either way the form is built, submit enabled only with money), 3 the
 * transfer went through (told, screen closes), 4 the transfer failed.
 */
class LogicListenerImpl implements MessageListener {

	private final RedTransferAccountsRealActivity activity;

	LogicListenerImpl(RedTransferAccountsRealActivity activity) {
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
		case 2:
			float amount = msgId == 1 ? TransferAmounts.firstAmount(args) : 0;
			activity.availableAmount = amount > 0 ? amount : 0;
			activity.initViews();
			activity.setSubmitEnabled(activity.availableAmount > 0);
			break;
		case 3:
			Toast.makeText(activity, R.string.setting_transfer_success, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishCurrent(activity);
			break;
		case 4:
			String msg = TransferAmounts.firstText(args);
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.setting_transfer_failed),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
