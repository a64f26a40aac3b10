/*
 * Carries the same four values as the handover request (login user id, token, vehicle owner id and
 * order number) for the owner receipt step.
 */
package com.zenmeno.instago.net.request;

/**
 * 车主收车
 */

public class OrderForOwnerReceiptRequest {
   private String loginUserId;
   private String vehOwnerId;
    private String orderNo;
    private String token;



    /**
     * Argument order is loginUserId, token, vehOwnerId, orderNo, which differs from the field
     * order.
     */
    public OrderForOwnerReceiptRequest(String loginUserId, String token, String vehOwnerId, String orderNo) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.vehOwnerId = vehOwnerId;
        this.orderNo = orderNo;
    }


}
