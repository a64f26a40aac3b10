/*
 * Holds seven strings for cancelling an order on the owner side: user and login user ids, a token,
 * order state, id and number, and a vehicle owner id.
 */
package com.zenmeno.instago.net.request;

public class CancelOwnerOrderRequest {
    private String userId;
    private String token;
    private String orderState;
    private String orderId;
    private String orderNo;
    private String loginUserId;
    private String vehOwnerId;

    /**
     * Arguments come as userId, loginUserId, token, orderState, orderId, orderNo, vehOwnerId; all
     * are Strings, so a misordered call compiles.
     */
    public CancelOwnerOrderRequest(String userId,String loginUserId, String token, String orderState, String orderId, String orderNo,String vehOwnerId) {
        this.userId = userId;
        this.token = token;
        this.orderState = orderState;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.loginUserId = loginUserId;
        this.vehOwnerId = vehOwnerId;
        this.loginUserId = loginUserId;
    }
}
