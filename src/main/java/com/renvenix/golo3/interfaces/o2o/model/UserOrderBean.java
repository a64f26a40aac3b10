package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * User order bean as the server sends it: orderId, statusCode.
 */
public class UserOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderId;
    private int statusCode;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
