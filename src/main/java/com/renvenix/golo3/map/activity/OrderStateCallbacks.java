package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.view.LoadingDialog;

/** What the order-detail callbacks share: the order shown on the detail screen. */
final class OrderStateCallbacks {

	private OrderStateCallbacks() {
	}

	/** The order, its server and (once rated) the rating. */
	static void show(EmergencyOrderDetailActivity activity, EmergencyMy order, boolean withEvaluation) {
		activity.order = order;
		activity.showOrderDetail(order);
		activity.showAccountInfo(order);
		if (withEvaluation) {
			activity.showEvaluation(order);
		}
	}

	/** The reply of a state update: shown when it came, told as failed otherwise. */
	static void onReply(EmergencyOrderDetailActivity activity, int action, int status, EmergencyMy order,
			boolean withEvaluation) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0 && order != null) {
			show(activity, order, withEvaluation);
		} else {
			Toast.makeText(activity, R.string.get_order_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
