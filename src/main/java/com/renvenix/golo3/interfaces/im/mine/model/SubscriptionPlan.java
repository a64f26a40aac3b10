package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * TODO
 */
public interface SubscriptionPlan {


}
