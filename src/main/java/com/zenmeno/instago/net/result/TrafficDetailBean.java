/*
 * Holds a single order number string for a violation detail, null until set.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 违章详情
 */
public class TrafficDetailBean implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
