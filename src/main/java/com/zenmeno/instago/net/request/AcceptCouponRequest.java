/*
 * Carries a coupon center id and a golo user id, both fixed by the constructor with no accessors
 * to read them back.
 */
package com.zenmeno.instago.net.request;

public class AcceptCouponRequest {
    private String couponCenterId;
    private String goloUserId;

    public AcceptCouponRequest(String couponCenterId, String goloUserId) {
        this.couponCenterId = couponCenterId;
        this.goloUserId = goloUserId;
    }

}
