package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.tools.MessageListener;

/**
 * Answers of OrderLogic for the order detail page: the detail (shown, or the error), a changed
 * pay state (the detail is asked for again). The pay QR answer needs nothing here, the QR entry
 * of this page is hidden.
 */
class OrderListener implements MessageListener {

	private final OrderDetailFragment fragment;

	OrderListener(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (fragment.getActivity() == null || !fragment.isAdded()) {
			return;
		}
		boolean succ = args != null && args.length > 0 && OrderLogic.SUCC.equals(args[0]);
		switch (msgId) {
		case OrderLogic.ORDER_DETAIL:
			Object data = args != null && args.length > 1 ? args[1] : null;
			fragment.onDetailLoaded(succ ? 0 : 1, data instanceof OrderDetailBean ? (OrderDetailBean) data : null);
			break;
		case OrderLogic.PAY_TYPE:
			if (succ) {
				fragment.requestOrderDetail();
			}
			break;
		default:
			break;
		}
	}
}
