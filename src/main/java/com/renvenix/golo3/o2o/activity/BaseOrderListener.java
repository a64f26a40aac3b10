/*
 * Turns OrderLogic replies into changes on an order-submit screen by writing straight into the
 * fields and views of the activity it was built with. Each reply carries a status in args[0],
 * compared with OrderLogic.SUCC, and a payload in args[1]. A red-packet reply sets redPacketAmount
 * and, if present, its label. A submit reply first closes the loading dialog, then either opens
 * OrderPayActivity with the order and finishes this screen, or shows a toast with the reply's
 * reason.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * OrderLogic events of an order submit page: RED_PACKET (the red-packet balance that can be used)
 * and SUBMIT_ORDER (the order was created: go on to pay it).
 */
class BaseOrderListener implements MessageListener {

	private final OrderSubmitBaseActvity activity;

	BaseOrderListener(OrderSubmitBaseActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		// Replies that reach a closing screen are dropped, and so are replies without even a
		// status, because args[0] is read next.
		if (activity.isFinishing() || args == null || args.length == 0) {
			return;
		}
		boolean succ = OrderLogic.SUCC.equals(args[0]);
		switch (msgId) {
		case OrderLogic.RED_PACKET:
			if (succ && args.length > 1 && !StringUtils.isEmpty(String.valueOf(args[1]))) {
				try {
					activity.redPacketAmount = Float.parseFloat(String.valueOf(args[1]));
				} catch (NumberFormatException e) {
					// A payload that is not a number, e.g. "abc", sets the amount to 0 rather than
					// keeping an earlier value.
					activity.redPacketAmount = 0;
				}
				// When the screen has no such label, only the amount is stored.
				if (activity.couponLabel != null) {
					activity.couponLabel.setText(String.format(activity.getString(R.string.order_price),
							StringUtils.DECIMAL_FORMAT.format(activity.redPacketAmount)));
				}
			}
			break;
		case OrderLogic.SUBMIT_ORDER:
			// The dialog is dismissed before the branch, so it closes on both success and failure.
			LoadingDialog.dismiss(activity);
			if (succ && args.length > 1 && args[1] instanceof OrderBean) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("order_bean", (OrderBean) args[1]);
				activity.showActivity(activity, OrderPayActivity.class, bundle);
				// Finishing takes the submit form off the back stack once the order exists, so
				// Back from the pay screen does not return to it.
				activity.finish();
			} else {
				// With no payload the reason is an empty string, so the toast carries no reason
				// text.
				String reason = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
				Toast.makeText(activity, String.format(activity.getString(R.string.business_submit_order_failed), reason),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
