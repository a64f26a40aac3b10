/*
 * Holds six values for one record, five as Strings and profitType as an int, each read and written
 * through a plain getter and setter with no checks.
 */
package com.zenmeno.instago.net.result;

public class RevenueStreanBean {

    private String orderNo;
    private String recordId;
    private String totalAmount;
    /**
     * Kept apart from profitTypeDesc, and the class never derives one from the other, so whoever
     * sets profitType must also set the matching text if that text is to agree.
     */
    private int profitType;
    private String createTime;

    private String profitTypeDesc;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getProfitType() {
        return profitType;
    }

    public void setProfitType(int profitType) {
        this.profitType = profitType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProfitTypeDesc() {
        return profitTypeDesc;
    }

    public void setProfitTypeDesc(String profitTypeDesc) {
        this.profitTypeDesc = profitTypeDesc;
    }
}
