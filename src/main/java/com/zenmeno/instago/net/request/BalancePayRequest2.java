/*
 * Mutable holder of six payment fields, the same as the seven-field balance request but without
 * carFee. The constructor sets every field, and getters and setters read or replace each one
 * afterwards. toString prints all six fields, the token included.
 */
package com.zenmeno.instago.net.request;

public class BalancePayRequest2 {
    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    /**
     * amount is stored as the caller's String; nothing here checks that it is numeric or positive.
     */
    private String amount;

    /**
     * Parameters are all Strings in the order userId, token, castType, orderNo, violationId,
     * amount, so a misordered call compiles and only shows up in the data.
     */
    public BalancePayRequest2(String userId, String token, String castType, String orderNo, String violationId, String amount) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCastType() {
        return castType;
    }

    public void setCastType(String castType) {
        this.castType = castType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getViolationId() {
        return violationId;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        // A null field appears as the text null inside its quotes, for example violationId='null',
        // because string concatenation converts null that way.
        return "BalancePayRequest2{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", castType='" + castType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + violationId + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
