/*
 * Holds the login user id, token, vehicle owner id and order number for the owner handover step,
 * fixed at construction.
 */
package com.zenmeno.instago.net.request;

/**
 * 车主交车
 */

public class OrderForOwnerHandoverRequest {
    private String token;
   private String loginUserId;
   private String vehOwnerId;
    private String orderNo;

    /**
     * Token is the second argument, ahead of vehOwnerId and orderNo.
     */
    public OrderForOwnerHandoverRequest(String loginUserId, String token, String vehOwnerId, String orderNo) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.vehOwnerId = vehOwnerId;
        this.orderNo = orderNo;
    }
}
