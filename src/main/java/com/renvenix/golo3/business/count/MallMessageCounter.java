package com.renvenix.golo3.business.count;

/**
 * Unread messages and applications of the mall.
 * The counts come from the push handlers (put) and are kept per user; listeners hear 1 on every
 * change.
 * The same as EventMessageCounter.
 */
public class MallMessageCounter extends EventMessageCounter {
}
