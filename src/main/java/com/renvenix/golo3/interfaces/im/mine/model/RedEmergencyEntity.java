package com.renvenix.golo3.interfaces.im.mine.model;

/**
 * Red emergency entity as the server sends it: target, amount, tradeTitle, created, orderId, name ....
 */
public class RedEmergencyEntity extends RedDiagnosisEntity {

    private static final long serialVersionUID = 1L;
}
