/*
 * Wraps a single designated order number, fixed when constructed.
 */
package com.zenmeno.instago.net.request;

public class CheckDrivingStatusRequest {
    private String designatedOrderNo; // 订单号

    public CheckDrivingStatusRequest(String designatedOrderNo) {
        this.designatedOrderNo = designatedOrderNo;
    }
}
