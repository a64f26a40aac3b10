/*
 * Carries an invoice application for one order: login user id, token, order number, invoice title,
 * address, content, name and phone, a value-added flag and a request id, all Strings fixed by the
 * constructor.
 */
package com.zenmeno.instago.net.request;

/**
 * 申请发票
 */
public class GetAskForInvoiceRequest {
    private String loginUserId;
    private String token;
    private String orderNo;
    private String invoiceTitle;
    private String invoiceAddress;
    private String invoiceContent;
    private String invoiceName;
    private String invoicePhone;
    private String isValueAdded;
    private String invoiceRequestId;

    /**
     * Takes ten positional String arguments in field order; isValueAdded is a String, not a
     * boolean, so the caller chooses its text form.
     */
    public GetAskForInvoiceRequest(String loginUserId, String token, String orderNo, String invoiceTitle, String invoiceAddress, String invoiceContent, String invoiceName, String invoicePhone, String isValueAdded, String invoiceRequestId) {
        this.loginUserId = loginUserId;
        this.token = token;
        this.orderNo = orderNo;
        this.invoiceTitle = invoiceTitle;
        this.invoiceAddress = invoiceAddress;
        this.invoiceContent = invoiceContent;
        this.invoiceName = invoiceName;
        this.invoicePhone = invoicePhone;
        this.isValueAdded = isValueAdded;
        this.invoiceRequestId = invoiceRequestId;
    }
}
