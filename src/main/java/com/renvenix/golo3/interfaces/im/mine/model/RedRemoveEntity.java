package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * Red remove entity as the server sends it: target, amount, tradeTitle, created, orderId, name ....
 */
public class RedRemoveEntity extends RedDefaultEntity {

    private static final long serialVersionUID = 1L;
}
