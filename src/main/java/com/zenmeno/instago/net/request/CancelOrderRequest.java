/*
 * Holds seven strings for cancelling an order: user and login user ids, a token, the order state,
 * id and number, and a tenant id.
 */
package com.zenmeno.instago.net.request;

public class CancelOrderRequest {
    private String userId;
    private String token;
    private String orderState;
    private String orderId;
    private String orderNo;
    private String loginUserId;
    private String vehTenantId;

    /**
     * Argument order is userId, loginUserId, token, orderState, orderId, orderNo, vehTenantId,
     * which differs from the field order; all are Strings, so a swap compiles.
     */
    public CancelOrderRequest(String userId,String loginUserId, String token, String orderState, String orderId, String orderNo,String vehTenantId) {
        this.userId = userId;
        this.token = token;
        this.orderState = orderState;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.loginUserId = loginUserId;
        this.vehTenantId = vehTenantId;
        this.loginUserId = loginUserId;
    }

    @Override
    public String toString() {
        // Prints userId, token, orderState, orderId and orderNo, with the token shown in plain
        // text; loginUserId and vehTenantId are not included.
        return "CancelOrderRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", orderType='" + orderState + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
