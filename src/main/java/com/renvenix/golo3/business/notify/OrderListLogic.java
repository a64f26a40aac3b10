package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.business.order.OrderMessageManager;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A pushed change of an order of the user's lists: the order lists are told to reload (1 with the
 * order id) and the news is counted.
 */
public class OrderListLogic extends PropertyObservable {

	public static final int ORDER_CHANGED = 1;

	public void notifyOrder(String orderId) {
		ServiceLocator.get(OrderMessageManager.class).put("order", orderId);
		fireEvent(ORDER_CHANGED, orderId);
	}
}
