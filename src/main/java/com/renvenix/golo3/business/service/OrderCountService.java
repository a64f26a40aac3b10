package com.renvenix.golo3.business.service;

/**
 * Order news counted for the main screen; refreshCount re-reads them for the user now logged in.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 * What it held is in business.order.OrderCountService, which every caller uses.
 */
public class OrderCountService extends com.renvenix.golo3.business.order.OrderCountService {
}
