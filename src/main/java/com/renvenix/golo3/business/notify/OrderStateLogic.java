package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A pushed new state of an order (extra: the state as text): counted as news of the order lists
 * and told to the listeners as 1 with the order id and state.
 */
public class OrderStateLogic extends PropertyObservable {

	public static final int ORDER_STATE = 1;

	/** The kind of news of an order state (1 unpaid, 2 paid, 3 finished, 4 rejected...). */
	static String kindOf(String state) {
		if (state == null)
			return OrderCountService.PAID;
		switch (state.trim()) {
		case "0":
		case "1":
			return OrderCountService.UNPAID;
		case "2":
			return OrderCountService.PAID;
		case "3":
		case "5":
			return OrderCountService.FINISHED;
		case "4":
		case "6":
			return OrderCountService.REJECTED;
		case "7":
			return OrderCountService.EXECUTING_BUSINESS;
		case "8":
			return OrderCountService.EVALUATE_BUSINESS;
		default:
			return OrderCountService.PAID;
		}
	}

	public void notifyOrder(String orderId, String state) {
		ServiceLocator.get(OrderCountService.class).put(kindOf(state), orderId);
		fireEvent(ORDER_STATE, orderId, state);
	}
}
