/*
 * Carries the login user id, token and an order number, set only by the constructor and left
 * unchanged afterwards.
 */
package com.zenmeno.instago.net.request;

/**
 * 按订单查询（发票信息、合同图片）
 */
public class AskForInvoiceRequest {
    private String loginUserId;
    private String token;
    private String orderNo;

    public AskForInvoiceRequest(String loginUserId, String token, String orderNo) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.orderNo = orderNo;
    }
}
