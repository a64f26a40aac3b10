/*
 * Bundles a numeric id with a login user id and token for an order amount query; all three are
 * fixed at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 获取订单金额请求参数
 */
public class OrderPriceInfoRequest {


    private int id;
    private String loginUserId;

    private String token;

    public OrderPriceInfoRequest(int id, String loginUserId, String token) {
        this.id = id;
        this.loginUserId = loginUserId;
        this.token = token;
    }
}
