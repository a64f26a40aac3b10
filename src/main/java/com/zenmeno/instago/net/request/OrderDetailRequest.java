/*
 * Carries both a login user id and a separate user id, plus an order number and token.
 */
package com.zenmeno.instago.net.request;

/**
 * 订单详情
 */
public class OrderDetailRequest {
    private String loginUserId;
    private String userId;
    private String orderNo;
    private String token;

    public OrderDetailRequest(String loginUserId, String userId, String orderNo, String token) {
        this.loginUserId = loginUserId;
        this.userId = userId;
        this.orderNo = orderNo;
        this.token = token;
    }
}
