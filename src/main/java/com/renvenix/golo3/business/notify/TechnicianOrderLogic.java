package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.business.order.OrderMessageManager;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A pushed order for the technician (its goods type and state): counted per state and per type
 * and state for the order tabs, and told to the listeners as 1.
 */
public class TechnicianOrderLogic extends PropertyObservable {

	public static final int ORDER = 1;

	public void notifyOrder(String orderType, String orderStatus, String orderId) {
		OrderMessageManager messages = ServiceLocator.get(OrderMessageManager.class);
		messages.put("state", orderStatus, orderId);
		messages.put("type", orderType, orderStatus, orderId);
		fireEvent(ORDER, orderType, orderStatus, orderId);
	}
}
