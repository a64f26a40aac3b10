package com.renvenix.golo3.business.notify;

import com.renvenix.golo3.business.order.OrderCountService;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * A pushed new order for a shop (extra: "1" to confirm, "2" paid, "3" to finish, else the user's
 * own order): counted for the mall and shop tabs and told to the listeners as 1.
 */
public class OrderPushLogic extends PropertyObservable {

	public static final int ORDER = 1;

	public void notifyOrder(String orderId, String extra) {
		String tab;
		if ("1".equals(extra))
			tab = OrderCountService.SHOP_FIRST;
		else if ("2".equals(extra))
			tab = OrderCountService.SHOP_SECOND;
		else if ("3".equals(extra))
			tab = OrderCountService.SHOP_THIRD;
		else if ("4".equals(extra))
			tab = OrderCountService.USER_SECOND;
		else
			tab = OrderCountService.USER_FIRST;
		ServiceLocator.get(OrderCountService.class).put(tab, orderId);
		fireEvent(ORDER, orderId, extra);
	}
}
