package com.renvenix.golo3.business.notice;

/**
 * Red dots of the red-packet screen: a dot shows while a red packet was got, set or expired
 * after the time the user last looked at that list.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 * What it held is in business.order.OrderCountService, which every caller uses.
 */
public class OrderCountService extends com.renvenix.golo3.business.order.OrderCountService {
}
