/*
 * Mutable holder of seven payment fields, all Strings. The constructor fills every field, and each
 * field has a getter and a setter, so any value can be replaced after construction. toString lists
 * every field, the token included, each wrapped in single quotes.
 */
package com.zenmeno.instago.net.request;

public class BalancePayRequest {
    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    /**
     * amount and carFee are plain Strings; no parsing, range or unit check happens here, so number
     * format and currency units are left to whoever builds the request.
     */
    private String amount;
    private String carFee;

    /**
     * All seven parameters are Strings, so swapping two arguments compiles; the order must stay
     * userId, token, castType, orderNo, violationId, amount, carFee.
     */
    public BalancePayRequest(String userId, String token, String castType, String orderNo, String violationId, String amount, String carFee) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
        this.carFee = carFee;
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

    public String getCarFee() {
        return carFee;
    }

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so a missing orderNo prints
        // as orderNo='null' rather than failing.
        return "BalancePayRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", castType='" + castType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + violationId + '\'' +
                ", amount='" + amount + '\'' +
                ", carFee='" + carFee + '\'' +
                '}';
    }
}
