/*
 * Pairs a coupon status with a goloUserId; both are set once in the constructor and have no
 * accessors.
 */
package com.zenmeno.instago.net.request;

public class MyCouponAllRequest {
    private String couponStatus;
    private String goloUserId;

    public MyCouponAllRequest(String couponStatus, String goloUserId) {
        this.couponStatus = couponStatus;
        this.goloUserId = goloUserId;
    }
}
