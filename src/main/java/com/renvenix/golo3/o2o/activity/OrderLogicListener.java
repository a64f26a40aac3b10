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
 * OrderLogic answers for the car-wash order: the red-packet balance (3) becomes the most that can be
 * used and the amount to pay is worked out again; the submitted order (4) goes on to its pay
 * screen with the goods this screen lists, a refusal is shown.
 */
class OrderLogicListener implements MessageListener {

	private final IndOrderCarWashSubmitActivity activity;

	OrderLogicListener(IndOrderCarWashSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		boolean succ = args != null && args.length > 0 && OrderLogic.SUCC.equals(args[0]);
		Object data = args != null && args.length > 1 ? args[1] : null;
		switch (msgId) {
		case OrderLogic.RED_PACKET:
			LoadingDialog.dismiss(activity);
			if (succ && data != null) {
				try {
					activity.hongbaoLimit = Float.parseFloat(String.valueOf(data));
				} catch (NumberFormatException e) {
					activity.hongbaoLimit = 0;
				}
				activity.canUseHongbaoPrice.setText(String.format(activity.getString(R.string.order_price),
						StringUtils.DECIMAL_FORMAT.format(activity.hongbaoLimit)));
				activity.updateAmounts();
			}
			break;
		case OrderLogic.SUBMIT_ORDER:
			LoadingDialog.dismiss(activity);
			if (succ && data instanceof OrderBean) {
				((OrderBean) data).setShoppingCart(activity.goodsListView.getShoppingCart());
				Intent intent = new Intent(activity, IndOrderPayActivity.class);
				intent.putExtra("order_bean", (OrderBean) data);
				intent.putExtra("isCarWash", true);
				activity.startActivity(intent);
				AppManager.getInstance().finishActivity(activity);
			} else {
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
