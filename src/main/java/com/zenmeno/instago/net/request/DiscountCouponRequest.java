/*
 * Carries the login user id, token, a price String and the coupon id, all fixed once by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 领取优惠券
 */
public class DiscountCouponRequest {
    private String loginUserId;
    private String token;
    private String price;
    private String couponId;

    public DiscountCouponRequest(String loginUserId, String token, String price, String couponId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.price = price;
        this.couponId = couponId;
    }
}
