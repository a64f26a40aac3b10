/*
 * Wraps one goloUserId value for a coupon request, with a getter and setter for it.
 */
package com.zenmeno.instago.net.request;

public class MineCouponRequest {
    private String goloUserId;

    public MineCouponRequest(String goloUserId) {
        this.goloUserId = goloUserId;
    }

    public String getGoloUserId() {
        return goloUserId;
    }

    public void setGoloUserId(String goloUserId) {
        this.goloUserId = goloUserId;
    }
}
