/*
 * Carries an order payment: amount, pay type, cast type, login user id, token, order id and
 * poundage status, all Strings set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 订单支付
 */
public class FineRequest {
    private String payMoney;
    private String payType;
    private String castType;
    private String loginUserId;
    private String token;
    private String orderId;
    private String poundageStatus;

    /**
     * The arguments are positional Strings in field order, so swapping payType and castType would
     * still compile.
     */
    public FineRequest(String payMoney, String payType, String castType, String loginUserId, String token, String orderId, String poundageStatus) {
        this.payMoney = payMoney;
        this.payType = payType;
        this.castType = castType;
        this.loginUserId = loginUserId;
        this.token = token;
        this.orderId = orderId;
        this.poundageStatus = poundageStatus;
    }
}
