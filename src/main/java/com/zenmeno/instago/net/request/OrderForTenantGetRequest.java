/*
 * Holds the login user id, token, tenant id and order number for the tenant pickup step, set only
 * at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 租客取车
 */

public class OrderForTenantGetRequest {
    private String token;
    private String loginUserId;
    private String vehTenantId;
    private String orderNo;

    /**
     * Argument order matches the two owner order requests, with the tenant id third.
     */
    public OrderForTenantGetRequest(String loginUserId, String token, String vehTenantId, String orderNo) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.vehTenantId = vehTenantId;
        this.orderNo = orderNo;
    }
}
