/*
 * Wraps one goloUserId, set by the constructor with no accessor.
 */
package com.zenmeno.instago.net.request;

public class GetCouponCenterRequest {

    private String goloUserId;

    public GetCouponCenterRequest(String goloUserId) {
        this.goloUserId = goloUserId;
    }
}
