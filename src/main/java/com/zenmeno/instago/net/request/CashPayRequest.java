/*
 * Carries a cash payment: pay amount, order id, token, user id, a poundage status and an extra
 * amount, all as Strings set once.
 */
package com.zenmeno.instago.net.request;

/**
 * 现金支付
 */
public class CashPayRequest {
    private String payMoney;
    private String orderId;
    private String token;
    private String loginUserId;
    private String poundageStatus;
    private String extraMoney;

    /**
     * Money values travel as Strings, so the caller decides how they are formatted.
     */
    public CashPayRequest(String payMoney, String orderId, String token, String loginUserId, String poundageStatus, String extraMoney) {
        this.payMoney = payMoney;
        this.orderId = orderId;
        this.token = token;
        this.loginUserId = loginUserId;
        this.poundageStatus = poundageStatus;
        this.extraMoney = extraMoney;
    }
}
