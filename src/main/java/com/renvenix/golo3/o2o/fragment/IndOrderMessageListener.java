package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.OrderDetailBean;
import com.renvenix.golo3.tools.MessageListener;

/**
 * ORDER_DETAIL of the goods order page: the loaded detail fills the page; a failure shows the error view
 * whose "click to refresh" asks again.
 */
class IndOrderMessageListener implements MessageListener {

	private final IndOrderDetailFragment fragment;

	IndOrderMessageListener(IndOrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (msgId != OrderLogic.ORDER_DETAIL || !fragment.isAdded() || fragment.contentView == null) {
			return;
		}
		if (args != null && args.length > 1 && OrderLogic.SUCC.equals(args[0]) && args[1] instanceof OrderDetailBean) {
			fragment.orderDetail = (OrderDetailBean) args[1];
			fragment.setLoadingProVisible(false);
			fragment.showOrder(fragment.orderDetail);
		} else {
			String msg = args != null && args.length > 1 && args[1] != null ? String.valueOf(args[1]) : "";
			fragment.showLoadFailView(msg.length() > 0 ? msg : fragment.getString(R.string.busi_order_detail_get_data_err));
		}
	}
}
