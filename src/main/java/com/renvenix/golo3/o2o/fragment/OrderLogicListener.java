package com.renvenix.golo3.o2o.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.o2o.activity.OrderPayActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * LIST_ORDER_DETAIL of an unpaid order picked in the list: its detail is loaded, so the pay page
 * opens for it (insurance orders, goods type 11, with the insurance flag); a failure is shown.
 */
class OrderLogicListener implements MessageListener {

	private final OrderListFragment fragment;

	OrderLogicListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != OrderLogic.LIST_ORDER_DETAIL || !fragment.isAdded()) {
			return;
		}
		LoadingDialog.dismiss(fragment.getActivity());
		if (args == null || args.length == 0 || OrderLogic.FAIL.equals(args[0]) || !(args[0] instanceof OrderBean)) {
			String msg = args != null && args.length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
			Toast.makeText(fragment.getActivity(),
					msg.length() > 0 ? msg : fragment.getString(R.string.busi_order_detail_get_data_err), Toast.LENGTH_SHORT).show();
			return;
		}
		OrderBean order = (OrderBean) args[0];
		Intent intent = new Intent(fragment.getActivity(), OrderPayActivity.class);
		intent.putExtra("order_bean", order);
		intent.putExtra("isDetail", true);
		if (order.getGoods() != null && order.getGoods().getGoodsType() == 11) {
			intent.putExtra("isInsurance", true);
		}
		fragment.startActivity(intent);
	}
}
