/*
 * Handles OrderLogic replies on the maintenance booking screen, reading the status from args[0]
 * and the payload from args[1]. The red-packet balance is parsed into hongbaoTotal, shown with
 * priceFormat, and then updatePayPrice is called. SUBMIT_ORDER and CREATE_ORDER share one path.
 * That path clears the pending flag, then either opens BusiMaintPayActivity with the order and the
 * screen's goods, or shows a toast with the refusal.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * OrderLogic answers for the maintenance booking: the red-packet balance (3) is what can be used;
 * the submitted (4) or created (9) order goes on to the maintenance pay screen, a refusal is
 * shown.
 */
class OrderMessageListener implements MessageListener {

	private final BusiMaintSubscribActivity activity;

	OrderMessageListener(BusiMaintSubscribActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		boolean succ = args != null && args.length > 0 && OrderLogic.SUCC.equals(args[0]);
		Object data = args != null && args.length > 1 ? args[1] : null;
		// The dialog is dismissed for every message id, including ids not handled below.
		LoadingDialog.dismiss(activity);
		switch (msgId) {
		case OrderLogic.RED_PACKET:
			if (succ && data != null) {
				try {
					// A balance that does not parse counts as 0; e.g. "12.5" gives 12.5, while
					// "n/a" gives 0.
					activity.hongbaoTotal = Float.parseFloat(String.valueOf(data));
				} catch (NumberFormatException e) {
					activity.hongbaoTotal = 0;
				}
				activity.canUseHongbaoPrice.setText(String.format(activity.getString(R.string.order_price),
						StringUtils.priceFormat.format(activity.hongbaoTotal)));
				// This is called after hongbaoTotal is set, so the pay price is worked from the
				// new balance.
				activity.updatePayPrice();
			}
			break;
		case OrderLogic.SUBMIT_ORDER:
		case OrderLogic.CREATE_ORDER:
			// The flag is cleared before the outcome is checked, so it is false after both success
			// and refusal.
			activity.pending = false;
			if (succ && data instanceof OrderBean) {
				Intent intent = new Intent(activity, BusiMaintPayActivity.class);
				intent.putExtra("order_bean", (OrderBean) data);
				intent.putExtra("goods", activity.goods);
				activity.startActivity(intent);
				// The screen is closed through AppManager after the pay screen has been started.
				AppManager.getInstance().finishActivity(activity);
			} else {
				// A non-empty String payload is the refusal reason; anything else gives
				// submit_info_failed.
				String msg = data instanceof String && ((String) data).length() > 0 ? (String) data
						: activity.getString(R.string.submit_info_failed);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
