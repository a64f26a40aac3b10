package com.renvenix.golo3.interfaces.o2o.model;

import java.io.Serializable;

/**
 * TODO
 */
public class FlowOrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long orderTime;
    private String orderId;
    private String orderInfo;
    private String orderSign;

    public long getOrderTime() {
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
