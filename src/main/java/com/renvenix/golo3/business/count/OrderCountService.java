package com.renvenix.golo3.business.count;

/**
 * Unread order news of the mall and of the shop's order tabs, plus the read marks of the
 * problem-car lists. Listeners hear 1 on every change.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 * What it held is in business.order.OrderCountService, which every caller uses.
 */
public class OrderCountService extends com.renvenix.golo3.business.order.OrderCountService {
}
