/*
 * Wraps a single order number, set once by the constructor.
 */
package com.zenmeno.instago.net.request;

public class CallDrivingServiceRequest {
    private String orderNo;

    public CallDrivingServiceRequest(String orderNo) {
        this.orderNo = orderNo;
    }
}
