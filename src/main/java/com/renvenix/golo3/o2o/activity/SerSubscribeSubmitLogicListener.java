/*
 * Handles OrderLogic's SUBMIT_ORDER reply for the booking submit screen and ignores other messages
 * and a finishing screen. On SUCC with an OrderBean in args[1], it opens OrderPayActivity with the
 * order under "order_bean" and finishes this screen through AppManager. Otherwise it toasts the
 * failure text with args[1] as the reason.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * SUBMIT_ORDER result of the booking submit: the created order goes on to the pay page, a
 * failure is shown with the server's reason.
 */
class SerSubscribeSubmitLogicListener implements MessageListener {

	private final SerSubscribeSubmitAty activity;

	SerSubscribeSubmitLogicListener(SerSubscribeSubmitAty activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != OrderLogic.SUBMIT_ORDER || activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismiss(activity);
		if (args != null && args.length > 1 && OrderLogic.SUCC.equals(args[0]) && args[1] instanceof OrderBean) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("order_bean", (OrderBean) args[1]);
			activity.showActivity(activity, OrderPayActivity.class, bundle);
			AppManager.getInstance().finishActivity(activity);
		} else {
			// The reason is args[1] as text, or an empty string when it is missing, so
			// String.format always gets an argument.
			String reason = args != null && args.length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
			Toast.makeText(activity, String.format(activity.getString(R.string.business_submit_order_failed), reason),
					Toast.LENGTH_SHORT).show();
		}
	}
}
