/*
 * Holds four read-only strings for one flow order. There are no setters or constructor arguments,
 * so the fields change only through deserialization or reflection and are null otherwise.
 */
package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * Flow order bean as the server sends it: orderTime, orderId, orderInfo, orderSign.
 */
public class FlowOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderTime;
    private String orderId;
    private String orderInfo;
    private String orderSign;

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderSign() {
        return orderSign;
    }
}
