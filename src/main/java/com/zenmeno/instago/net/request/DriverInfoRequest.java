/*
 * Wraps a single designated order number given to the constructor; no accessor reads it back.
 */
package com.zenmeno.instago.net.request;

public class DriverInfoRequest {
    private String designatedOrderNo;

    public DriverInfoRequest(String designatedOrderNo) {
        this.designatedOrderNo = designatedOrderNo;
    }
}
