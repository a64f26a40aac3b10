/*
 * Wraps one designated order number, fixed at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 取消代驾订单
 */
public class CancleDrivingOrderRequest {
    private String designatedOrderNo;

    public CancleDrivingOrderRequest(String designatedOrderNo) {
        this.designatedOrderNo = designatedOrderNo;
    }
}
