/*
 * Holds the order number, user id, pay type and amount for a report fee payment, with the amount
 * kept as a string.
 */
package com.zenmeno.instago.net.request;

public class PayReportfeeRequest {
    private String orderNo;
    private String goloUserId;
    private String payType;
    private String payPrice;

    public PayReportfeeRequest(String orderNo, String goloUserId, String payType, String payPrice) {
        this.orderNo = orderNo;
        this.goloUserId = goloUserId;
        this.payType = payType;
        this.payPrice = payPrice;
    }
}
