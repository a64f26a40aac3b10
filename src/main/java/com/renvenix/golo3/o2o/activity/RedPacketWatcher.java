package com.renvenix.golo3.o2o.activity;

/**
 * Typed red-packet amount of the service order: the total to pay follows it.
 * The same as CountWatcher.
 */
class RedPacketWatcher extends CountWatcher {
	RedPacketWatcher(OrderSumbitActivity activity) {
		super(activity);
	}
}
