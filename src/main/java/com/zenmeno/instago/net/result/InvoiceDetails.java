/*
 * Holds one invoice request: its id, title, receipt address, receiver name and mobile, a status
 * string and the int flag isAddInvoice. Every accessor is a plain field read or write, so any rule
 * about which fields must be filled lives outside this class.
 */
package com.zenmeno.instago.net.result;

import java.io.Serializable;

/**
 * 发票申请信息
 */
public class InvoiceDetails implements Serializable {
    private String invoiceRequestId;
    private String invoiceTitle;
    private String receiptAddress;
    private String receiver;
    private String receiveMobile;
    /**
     * status is a string while isAddInvoice is an int. The two are independent fields, and nothing
     * here keeps them consistent.
     */
    private String status;
    /**
     * An unset isAddInvoice reads as 0, the int default, so 0 cannot be told apart from a missing
     * value.
     */
    private int isAddInvoice;

    public String getInvoiceRequestId() {
        return invoiceRequestId;
    }

    public void setInvoiceRequestId(String invoiceRequestId) {
        this.invoiceRequestId = invoiceRequestId;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsAddInvoice() {
        return isAddInvoice;
    }

    public void setIsAddInvoice(int isAddInvoice) {
        this.isAddInvoice = isAddInvoice;
    }
}
